/*
 * Response body carrying the store list under the stores key.
 */
package cz.braletix.akcniceny.model.network.wrapper;

import cz.braletix.akcniceny.model.database.brand.Store;

import java.util.List;

public class StoresWrapper {
    public List<Store> stores;
}
