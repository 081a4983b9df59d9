package io.realm;

import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.database.brand.OpeningHours;
import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;

/**
 * Get and set pairs for a store record: ids, address and contact text, image URL, coordinates,
 * favorite flag, open text, distance, and links to its Brand, a RealmList of OpeningHours and a
 * RealmList of ShoppingCartItem.
 */
public interface StoreRealmProxyInterface {
    /**
     * The store id is a long, while DealRealmProxyInterface keeps storeId as a String, so a
     * conversion is needed to match a deal to a store.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$flyerId();
    public void realmSet$flyerId(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public RealmList<OpeningHours> realmGet$openingHours();
    public void realmSet$openingHours(RealmList<OpeningHours> value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    /**
     * Latitude and longitude are stored as doubles, and distance is a separate double field, so
     * setting the coordinates does not change the distance.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    /**
     * brandId is a long here, but BrandRealmProxyInterface gives a brand a String id. The linked
     * Brand below is kept apart from this id.
     */
    public long realmGet$brandId();
    public void realmSet$brandId(long value);
    /**
     * Each store holds its own list of cart items, and each ShoppingCartItem also links back to a
     * Store, so the two sides are set separately.
     */
    public RealmList<ShoppingCartItem> realmGet$shoppingCart();
    public void realmSet$shoppingCart(RealmList<ShoppingCartItem> value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
    public Brand realmGet$brand();
    public void realmSet$brand(Brand value);
    public String realmGet$open();
    public void realmSet$open(String value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
}
