package cz.braletix.akcniceny.model.viewmodel;

import cz.braletix.akcniceny.adapter.BrandNearbyAdapter;
import cz.braletix.akcniceny.model.database.brand.Brand;

/**
 * Row model for the brand nearby list; a row is either the search header or a single brand, told
 * apart by itemType.
 */
public class BrandNearbyViewModel {

    /**
     * Type values are used only within this list, so they may repeat values used by other view
     * models.
     */
    public final static int ITEM_TYPE_HEADER = 9900;
    public final static int ITEM_TYPE_ITEM = 9902;

    /**
     * @see BrandNearbyViewModel#ITEM_TYPE_ITEM
     * @see BrandNearbyViewModel#ITEM_TYPE_HEADER
     */
    public int itemType;

    /**
     * Brand to be represented by this item
     */
    public Brand item;

    /**
     * Adapter filtered by the search brand item view
     */
    public BrandNearbyAdapter adapter;

    /**
     * Only the type is set here; a header also needs withAdapter and a brand row needs withItem.
     */
    public BrandNearbyViewModel(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Adds item to brand item
     * @param item Brand item
     * @return This object
     */
    public BrandNearbyViewModel withItem(Brand item) {
        this.item = item;
        return this;
    }

    /**
     * Adds adapter to brand nearby header item
     * @param adapter adapter
     * @return This object
     */
    public BrandNearbyViewModel withAdapter(BrandNearbyAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

}
