package cz.braletix.akcniceny.model.viewmodel;

import cz.braletix.akcniceny.model.database.brand.Store;

/**
 * Row model for the store picker list, with a header, a footer and selectable store rows.
 */
public class SelectStoreViewModel {

    public final static int ITEM_TYPE_HEADER = 9900;
    public final static int ITEM_TYPE_FOOTER = 9901;
    public final static int ITEM_TYPE_ITEM = 9902;

    /**
     * @see SelectStoreViewModel#ITEM_TYPE_HEADER
     * @see SelectStoreViewModel#ITEM_TYPE_FOOTER
     * @see SelectStoreViewModel#ITEM_TYPE_ITEM
     */
    public int itemType;

    /**
     * Store item represented by this item
     */
    public Store item;

    /**
     * Is this store item marked
     */
    public boolean isSelected = false;

    /**
     * Header that is represented in this header item
     * String.resource field, e.g. R.string.header
     */
    public int headerStringResource;

    /**
     * Header rows also need withHeaderStringResource; store rows need withItem.
     */
    public SelectStoreViewModel(int itemType) {
        this.itemType = itemType;
    }

    public SelectStoreViewModel withItem(Store item) {
        this.item = item;
        return this;
    }

    /**
     * Selection is kept on the model so it survives the row view being recycled.
     */
    public SelectStoreViewModel setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public SelectStoreViewModel withHeaderStringResource(int headerStringResource) {
        this.headerStringResource = headerStringResource;
        return this;
    }

}
