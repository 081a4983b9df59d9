/*
 * Get and set pairs for a brand record: string id, name, logo and category id, a double distance,
 * a linked BrandCategory and a RealmList of stores. The category is held twice, as a string id and
 * as a linked object, so the two can be set separately.
 */
package io.realm;

import cz.braletix.akcniceny.model.database.brand.BrandCategory;
import cz.braletix.akcniceny.model.database.brand.Store;

public interface BrandRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$brandName();
    public void realmSet$brandName(String value);
    public String realmGet$brandLogo();
    public void realmSet$brandLogo(String value);
    public String realmGet$brandCategoryId();
    public void realmSet$brandCategoryId(String value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public BrandCategory realmGet$brandCategory();
    public void realmSet$brandCategory(BrandCategory value);
    public RealmList<Store> realmGet$stores();
    public void realmSet$stores(RealmList<Store> value);
}
