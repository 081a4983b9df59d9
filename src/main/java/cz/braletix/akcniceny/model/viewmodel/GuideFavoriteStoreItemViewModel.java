/*
 * Holds one row of a list that can be a header, a section header, a favorite-store row or a brand
 * row, shown in either a linear or a grid layout fixed at construction. Callers create it with the
 * constructor and then chain the setters, each of which returns the same instance.
 */
package cz.braletix.akcniceny.model.viewmodel;

import io.realm.RealmObject;

public class GuideFavoriteStoreItemViewModel {

    public static final int ITEM_LAYOUT_LINEAR = 8880;
    public static final int ITEM_LAYOUT_GRID = 8881;

    /**
     * @see GuideFavoriteStoreItemViewModel#ITEM_LAYOUT_LINEAR
     * @see GuideFavoriteStoreItemViewModel#ITEM_LAYOUT_GRID
     */
    public int itemLayout;

    /**
     * These type values repeat numbers used by other view model classes, such as 9900, so they
     * only have meaning within this class.
     */
    public final static int ITEM_TYPE_HEADER = 9900;
    public final static int ITEM_TYPE_SECTION_HEADER = 9901;
    public final static int ITEM_TYPE_FAVORITE_STORE_ITEM = 9902;
    public final static int ITEM_TYPE_BRAND_ITEM = 9903;

    /**
     * @see GuideFavoriteStoreItemViewModel#ITEM_TYPE_HEADER
     * @see GuideFavoriteStoreItemViewModel#ITEM_TYPE_SECTION_HEADER
     * @see GuideFavoriteStoreItemViewModel#ITEM_TYPE_FAVORITE_STORE_ITEM
     * @see GuideFavoriteStoreItemViewModel#ITEM_TYPE_BRAND_ITEM
     */
    public int itemType;

    /**
     * Stored as the base RealmObject type, so readers must cast it to the concrete class they
     * expect.
     */
    public RealmObject item;
    public String text;

    public int headerIndex;
    /**
     * indexInSection starts at -1 to mark it as unset, but headerIndex has no initializer and
     * defaults to 0, so a real 0 cannot be told apart from never set.
     */
    public int indexInSection = -1;

    public GuideFavoriteStoreItemViewModel(int itemType, int itemLayoutType) {
        this.itemType = itemType;
        this.itemLayout = itemLayoutType;
    }

    public GuideFavoriteStoreItemViewModel setItem(RealmObject item) {
        this.item = item;
        return this;
    }

    public GuideFavoriteStoreItemViewModel setText(String text) {
        this.text = text;
        return this;
    }

    public GuideFavoriteStoreItemViewModel setHeaderIndex(int headerIndex) {
        this.headerIndex = headerIndex;
        return this;
    }

    public GuideFavoriteStoreItemViewModel setIndexInSection(int indexInSection) {
        this.indexInSection = indexInSection;
        return this;
    }

}
