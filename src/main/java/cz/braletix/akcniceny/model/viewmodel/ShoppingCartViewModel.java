/*
 * Describes one row of the shopping-cart list: a deal item, an extra-deal item or one of three
 * footer kinds. Rows are built with the constructor and then filled by chained with-methods, each
 * of which returns the same instance. A row can record its section's store ID, how many items that
 * section holds and its own position within it.
 */
package cz.braletix.akcniceny.model.viewmodel;

import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;

public class ShoppingCartViewModel {

    public final static int ITEM_TYPE_ITEM_DEAL = 9900;
    public final static int ITEM_TYPE_ITEM_EXTRA_DEAL = 9901;
    public final static int ITEM_TYPE_FOOTER_ADD_EXTRA_DEAL = 9902;
    public final static int ITEM_TYPE_FOOTER_EMPTY_CART = 9903;
    public final static int ITEM_TYPE_FOOTER_NO_ITEM = 9904;

    /**
     * @see ShoppingCartViewModel#ITEM_TYPE_ITEM_DEAL
     * @see ShoppingCartViewModel#ITEM_TYPE_ITEM_EXTRA_DEAL
     * @see ShoppingCartViewModel#ITEM_TYPE_FOOTER_ADD_EXTRA_DEAL
     * @see ShoppingCartViewModel#ITEM_TYPE_FOOTER_EMPTY_CART
     * @see ShoppingCartViewModel#ITEM_TYPE_FOOTER_NO_ITEM
     */
    public int itemType;

    /**
     * Shopping cart item represented by this item
     */
    public ShoppingCartItem item;

    /**
     * How many items are in section
     */
    public int itemsInSection = -1;

    /**
     * Its index in section
     */
    public int indexInSection = -1;

    /**
     * Store ID of the section
     */
    public long storeId;

    public ShoppingCartViewModel(int itemType) {
        this.itemType = itemType;
    }

    public ShoppingCartViewModel withItem(ShoppingCartItem item) {
        this.item = item;
        return this;
    }

    public ShoppingCartViewModel withItemsInSection(int itemsInSection) {
        this.itemsInSection = itemsInSection;
        return this;
    }

    public ShoppingCartViewModel withIndexInSection(int indexInSection) {
        this.indexInSection = indexInSection;
        return this;
    }

    /**
     * storeId has no initializer, so a row built without this call reports store ID 0, while both
     * section counters stay -1 until they are set.
     */
    public ShoppingCartViewModel withStoreId(long storeId) {
        this.storeId = storeId;

        return this;
    }

}
