/*
 * Response body carrying the brand category list under the categories key.
 */
package cz.braletix.akcniceny.model.network.wrapper;

import cz.braletix.akcniceny.model.database.brand.BrandCategory;

import java.util.List;

public class BrandCategoriesWrapper {
    public List<BrandCategory> categories;
}
