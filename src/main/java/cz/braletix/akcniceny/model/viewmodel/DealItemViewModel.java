package cz.braletix.akcniceny.model.viewmodel;

import cz.braletix.akcniceny.model.database.good.Category;
import cz.braletix.akcniceny.model.database.good.Deal;

/**
 * View model for DealItem, in addition also contains fields for linear representation.
 */
public class DealItemViewModel {

    /**
     * Each row type has its own value, so a list can hold all four kinds of row at once.
     */
    public final static int ITEM_TYPE_HEADER = 9900;
    public final static int ITEM_TYPE_ITEM = 9901;
    public final static int ITEM_TYPE_NO_DEALS = 9902;
    public final static int ITEM_TYPE_OFFLINE = 9903;

    /**
     * @see DealItemViewModel#ITEM_TYPE_HEADER
     * @see DealItemViewModel#ITEM_TYPE_ITEM
     * @see DealItemViewModel#ITEM_TYPE_NO_DEALS
     * @see DealItemViewModel#ITEM_TYPE_OFFLINE
     */
    public int itemType;

    /**
     * Deal to be represented by this item
     */
    public Deal item;

    /**
     * For linear layout header purposes
     */
    public Category category;

    /**
     * Index of header in adapter
     */
    public int sectionHeaderIndex = -1;

    /**
     * Position of this row within its section, or -1 while not set.
     */
    public int indexInSection = -1;

    /**
     * Is this item local, in shoppingCart
     */
    public boolean isInShoppingCart = false;

    /**
     * Fields other than the type keep their defaults (-1 indexes, not in cart) until a with or set
     * method is called.
     */
    public DealItemViewModel(int itemType) {
        this.itemType = itemType;
    }

    public DealItemViewModel withItem(Deal item) {
        this.item = item;
        return this;
    }

    public DealItemViewModel withCategory(Category category) {
        this.category = category;
        return this;
    }

    public DealItemViewModel withSectionHeaderIndex(int sectionHeaderIndex) {
        this.sectionHeaderIndex = sectionHeaderIndex;
        return this;
    }

    public DealItemViewModel setIndexInSection(int indexInSection) {
        this.indexInSection = indexInSection;
        return this;
    }

    public DealItemViewModel setInShoppingCart(boolean inShoppingCart) {
        isInShoppingCart = inShoppingCart;
        return this;
    }

}
