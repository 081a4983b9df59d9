/*
 * Response body carrying the deal category list under the categories key.
 */
package cz.braletix.akcniceny.model.network.wrapper;

import cz.braletix.akcniceny.model.database.good.Category;

import java.util.List;

public class CategoriesWrapper {
    public List<Category> categories;
}
