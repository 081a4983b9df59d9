/*
 * Get and set pairs for a brand category record: a string id and name, plus a RealmList of its
 * brands.
 */
package io.realm;

import cz.braletix.akcniceny.model.database.brand.Brand;

public interface BrandCategoryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<Brand> realmGet$brands();
    public void realmSet$brands(RealmList<Brand> value);
}
