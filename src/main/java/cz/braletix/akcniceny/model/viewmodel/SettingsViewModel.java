/*
 * Describes one settings list row, which is a header, a footer or a store item. The Store is
 * attached through the chainable withItem, and the value 9901 is not used as a type here.
 */
package cz.braletix.akcniceny.model.viewmodel;

import cz.braletix.akcniceny.model.database.brand.Store;

public class SettingsViewModel {

    public final static int ITEM_TYPE_HEADER = 9900;
    public final static int ITEM_TYPE_ITEM = 9902;
    public final static int ITEM_TYPE_FOOTER = 9903;

    /**
     * @see SettingsViewModel#ITEM_TYPE_HEADER
     * @see SettingsViewModel#ITEM_TYPE_FOOTER
     * @see SettingsViewModel#ITEM_TYPE_ITEM
     */
    public int itemType;

    /**
     * Store item represented by this item
     */
    public Store item;

    public SettingsViewModel(int itemType) {
        this.itemType = itemType;
    }

    public SettingsViewModel withItem(Store item) {
        this.item = item;
        return this;
    }

}
