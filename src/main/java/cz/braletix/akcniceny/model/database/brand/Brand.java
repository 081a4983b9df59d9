/*
 * Realm entity for a brand, filled from JSON through the @SerializedName keys, plus two links set
 * locally: its category and its stores. id is the primary key, so Realm holds one Brand per id.
 */
package cz.braletix.akcniceny.model.database.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Brand extends RealmObject {
    @Expose
    @SerializedName("brand_id")
    @PrimaryKey
    private String id;
    /**
     * Read from the key store_distance; StoreHelper's distance reset touches only Store, not this
     * field.
     */
    @Expose
    @SerializedName("store_distance")
    private double distance;
    @Expose
    @SerializedName("brand_name")
    private String brandName;
    /**
     * Holds the raw JSON value beside the brandCategory link; nothing here keeps the two in step.
     */
    @Expose
    @SerializedName("brand_category")
    private String brandCategoryId;
    @Expose
    @SerializedName("brand_logo")
    private String brandLogo;
    private BrandCategory brandCategory;
    private RealmList<Store> stores;

    /**
     * The list is created empty so getStores does not return null on a new unmanaged Brand; a
     * managed Brand gets its list from Realm.
     */
    public Brand() {
        stores = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(final String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCategoryId() {
        return brandCategoryId;
    }

    public void setBrandCategoryId(final String brandCategoryId) {
        this.brandCategoryId = brandCategoryId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(final String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public BrandCategory getBrandCategory() {
        return brandCategory;
    }

    public void setBrandCategory(final BrandCategory brandCategory) {
        this.brandCategory = brandCategory;
    }

    public RealmList<Store> getStores() {
        return stores;
    }

    public void setStores(final RealmList<Store> stores) {
        this.stores = stores;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(final double distance) {
        this.distance = distance;
    }
}
