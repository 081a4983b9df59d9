/*
 * Realm entity for one store branch, keyed by a long id and filled from JSON via the
 * @SerializedName keys. Beside the JSON data it holds local state: the favourite flag StoreHelper
 * sets, the shopping cart ShoppingCartHelper appends to, links to its brand and opening hours, and
 * a daysOpening map Realm does not store. The helpers look stores up by id inside transactions and
 * act on the first match.
 */
package cz.braletix.akcniceny.model.database.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Map;

public class Store extends RealmObject {
    /**
     * Deals refer to a store by this id turned into a string, as DealsHelper does with
     * String.valueOf.
     */
    @Expose
    @SerializedName("store_id")
    @PrimaryKey
    private long id;
    @Expose
    @SerializedName("brand_id")
    private long brandId;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * StoreHelper.clearDistance sets every value of 0 or above to -1.0, so after a clear no store
     * holds a non-negative distance.
     */
    @Expose
    @SerializedName("distance")
    private double distance;
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("open")
    private String open;
    @Expose
    @SerializedName("city")
    private String city;
    /**
     * Not in the JSON; the flag lives only in the database and is set by StoreHelper's add, remove
     * and toggle methods.
     */
    private boolean isFavorite;
    @Expose
    @SerializedName("letak")
    private String flyerId;
    /**
     * Unlike Brand, the constructor leaves this null on a new unmanaged Store; the cart helpers
     * call it only on stores read from Realm, where the list is supplied.
     */
    private RealmList<ShoppingCartItem> shoppingCart;
    private Brand brand;
    private RealmList<OpeningHours> openingHours;
    @Ignore
    private Map<String, FromToHours> daysOpening;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public Store() {
    }


    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(final long brandId) {
        this.brandId = brandId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(final double distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(final String open) {
        this.open = open;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(final Brand brand) {
        this.brand = brand;
    }

    public RealmList<OpeningHours> getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(final RealmList<OpeningHours> openingHours) {
        this.openingHours = openingHours;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(final boolean favorite) {
        isFavorite = favorite;
    }

    public RealmList<ShoppingCartItem> getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(final RealmList<ShoppingCartItem> shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public String getFlyerId() {
        return flyerId;
    }

    public void setFlyerId(final String flyerId) {
        this.flyerId = flyerId;
    }

    public Map<String, FromToHours> getDaysOpening() {
        return daysOpening;
    }

    public void setDaysOpening(final Map<String, FromToHours> daysOpening) {
        this.daysOpening = daysOpening;
    }
}
