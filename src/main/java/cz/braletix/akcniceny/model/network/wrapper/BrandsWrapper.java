/*
 * Response body carrying the brand list under the brands key.
 */
package cz.braletix.akcniceny.model.network.wrapper;

import cz.braletix.akcniceny.model.database.brand.Brand;

import java.util.List;

public class BrandsWrapper {
    public List<Brand> brands;
}
