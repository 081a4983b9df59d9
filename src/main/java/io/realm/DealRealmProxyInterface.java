/*
 * Get and set pairs for a deal record: its ids, title, price, image URL and size, start and end
 * dates, text fields, distance, and links to one Store and one Category.
 */
package io.realm;

import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.database.good.Category;

import java.util.Date;

public interface DealRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Besides the string id, a deal carries this long notUniqueDealId, which the name marks as not
     * unique.
     */
    public long realmGet$notUniqueDealId();
    public void realmSet$notUniqueDealId(long value);
    public Store realmGet$store();
    public void realmSet$store(Store value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public double realmGet$price();
    public void realmSet$price(double value);
    /**
     * The discount is a String and the price a double, so a discount is stored as text, not as a
     * number.
     */
    public String realmGet$discount();
    public void realmSet$discount(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public long realmGet$imageHeight();
    public void realmSet$imageHeight(long value);
    public long realmGet$imageWidth();
    public void realmSet$imageWidth(long value);
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public Date realmGet$endDate();
    public void realmSet$endDate(Date value);
    public String realmGet$brandId();
    public void realmSet$brandId(String value);
    /**
     * The category and the store are each held both as a linked object and as a separate id
     * (categoryId is a long, storeId a String), and setters for one do not touch the other.
     */
    public Category realmGet$category();
    public void realmSet$category(Category value);
    public long realmGet$categoryId();
    public void realmSet$categoryId(long value);
    public String realmGet$normalizedTitle();
    public void realmSet$normalizedTitle(String value);
    public String realmGet$seller();
    public void realmSet$seller(String value);
    public String realmGet$storeId();
    public void realmSet$storeId(String value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
}
