package cz.braletix.akcniceny.model.viewmodel;

import cz.braletix.akcniceny.model.database.brand.Store;

/**
 * Row model for stores of one brand; it has just one row type.
 */
public class BrandStoreNearbyItemViewModel {
    public final static int ITEM_TYPE_ITEM = 9901;

    /**
     * @see BrandStoreNearbyItemViewModel#ITEM_TYPE_ITEM
     */
    public int itemType;

    /**
     * Store item to be represented by this item
     */
    public Store item;

    /**
     * The item is set afterwards through withItem and stays null until then.
     */
    public BrandStoreNearbyItemViewModel(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Adds item to Store item
     * @param item Store item
     * @return This object
     */
    public BrandStoreNearbyItemViewModel withItem(Store item) {
        this.item = item;
        return this;
    }

}
