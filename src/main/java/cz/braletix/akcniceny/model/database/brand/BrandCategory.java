/*
 * Realm entity naming a brand category and listing its brands, keyed by a string id and carrying
 * no JSON annotations.
 */
package cz.braletix.akcniceny.model.database.brand;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BrandCategory extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private RealmList<Brand> brands;

    /**
     * Starts with an empty list so getBrands on a new unmanaged object is not null.
     */
    public BrandCategory() {
        brands = new RealmList<Brand>();
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public RealmList<Brand> getBrands() {
        return brands;
    }

    public void setBrands(final RealmList<Brand> brands) {
        this.brands = brands;
    }
}
