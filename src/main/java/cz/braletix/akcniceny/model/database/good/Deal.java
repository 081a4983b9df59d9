/*
 * Realm entity of one store's deal, filled from API JSON through the SerializedName fields and
 * stored under a random UUID string as primary key. The fields id, store, category and
 * normalizedTitle carry no SerializedName and are set locally through their setters. storeId and
 * categoryId keep the raw references from which store and category are linked.
 */
package cz.braletix.akcniceny.model.database.good;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.braletix.akcniceny.model.database.brand.Store;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

/**
 * A deal of one store. The API's good_id repeats across stores, so the key is made locally;
 * store and category are linked locally from storeId and categoryId.
 */
public class Deal extends RealmObject {
    /**
     * Assigned in the constructor, so every new Deal gets a fresh key; parsing the same API deal
     * twice gives two different keys.
     */
    @PrimaryKey
    private String id;
    @Expose
    @SerializedName("good_id")
    private long notUniqueDealId;
    /**
     * Linked locally from storeId; null until setStore is called.
     */
    private Store store;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Price as a JSON number, while discount below is kept as the API's text.
     */
    @Expose
    @SerializedName("price")
    private double price;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Image dimensions sent alongside imageUrl, read as whole numbers; they stay 0 when the JSON
     * omits them.
     */
    @Expose
    @SerializedName("image_height")
    private long imageHeight;
    @Expose
    @SerializedName("image_width")
    private long imageWidth;
    /**
     * Converted to Date while parsing, so the accepted date text depends on how the parsing Gson
     * instance is set up.
     */
    @Expose
    @SerializedName("start_date")
    private Date startDate;
    @Expose
    @SerializedName("end_date")
    private Date endDate;
    @Expose
    @SerializedName("brand_id")
    private String brandId;
    /**
     * Linked locally from categoryId; null until setCategory is called.
     */
    private Category category;
    @Expose
    @SerializedName("category_id")
    private long categoryId;
    private String normalizedTitle;
    @Expose
    @SerializedName("seller")
    private String seller;
    /**
     * Arrives as a string, while StoreDetailFragment queries Store ids as longs, so linking to a
     * Store means converting between the two.
     */
    @Expose
    @SerializedName("store_id")
    private String storeId;
    /**
     * Distance value as sent by the API; 0 when absent.
     */
    @Expose
    @SerializedName("distance")
    private double distance;

    /**
     * Public no-arg constructor, which Realm requires for its entities, and which also assigns the
     * UUID key.
     */
    public Deal() {
        id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public long getNotUniqueDealId() {
        return notUniqueDealId;
    }

    public void setNotUniqueDealId(final long notUniqueDealId) {
        this.notUniqueDealId = notUniqueDealId;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(final Store store) {
        this.store = store;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(final double price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(final String discount) {
        this.discount = discount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(final long imageHeight) {
        this.imageHeight = imageHeight;
    }

    public long getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(final long imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(final Date endDate) {
        this.endDate = endDate;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(final String brandId) {
        this.brandId = brandId;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(final Category category) {
        this.category = category;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final long categoryId) {
        this.categoryId = categoryId;
    }

    public String getNormalizedTitle() {
        return normalizedTitle;
    }

    public void setNormalizedTitle(final String normalizedTitle) {
        this.normalizedTitle = normalizedTitle;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(final String seller) {
        this.seller = seller;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(final String storeId) {
        this.storeId = storeId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(final double distance) {
        this.distance = distance;
    }
}
