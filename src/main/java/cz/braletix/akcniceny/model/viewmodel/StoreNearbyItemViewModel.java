/*
 * Describes one row of the nearby-store list, either a header or a store item. withItem and
 * withBrandId fill it in and return the same instance for chaining, and brandId stays 0 if
 * withBrandId is never called.
 */
package cz.braletix.akcniceny.model.viewmodel;

import cz.braletix.akcniceny.model.database.brand.Store;

public class StoreNearbyItemViewModel {
    public final static int ITEM_TYPE_HEADER = 9900;
    public final static int ITEM_TYPE_ITEM = 9901;

    /**
     * @see StoreNearbyItemViewModel#ITEM_TYPE_ITEM
     * @see StoreNearbyItemViewModel#ITEM_TYPE_HEADER
     */
    public int itemType;

    /**
     * Nearby store represented by this item
     */
    public Store item;

    /**
     * Brand ID
     */
    public long brandId;

    public StoreNearbyItemViewModel(int itemType) {
        this.itemType = itemType;
    }

    public StoreNearbyItemViewModel withItem(Store item) {
        this.item = item;
        return this;
    }

    public StoreNearbyItemViewModel withBrandId(long brandId) {
        this.brandId = brandId;
        return this;
    }

}
