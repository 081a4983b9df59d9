package cz.braletix.akcniceny.model.database.good;

import cz.braletix.akcniceny.model.database.brand.Store;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * One row of a store's shopping cart: a linked deal (isDeal) or a free-text item (toBuy).
 */
public class ShoppingCartItem extends RealmObject {
    @PrimaryKey
    private String id;
    private String toBuy;
    /**
     * When true, the row uses deal. Otherwise it uses toBuy.
     */
    private boolean isDeal;
    private boolean isBought;
    private Deal deal;
    /**
     * The store whose cart holds this row.
     */
    private Store store;

    public ShoppingCartItem() {
        // Items are only made locally, so the key is made here.
        id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public String getToBuy() {
        return toBuy;
    }

    public void setToBuy(final String toBuy) {
        this.toBuy = toBuy;
    }

    public boolean isDeal() {
        return isDeal;
    }

    /**
     * This overload sets only the flag. setDeal(Deal) sets only the link, so a deal row needs both
     * calls.
     */
    public void setDeal(final boolean deal) {
        isDeal = deal;
    }

    public boolean isBought() {
        return isBought;
    }

    public void setBought(final boolean bought) {
        isBought = bought;
    }

    public Deal getDeal() {
        return deal;
    }

    public void setDeal(final Deal deal) {
        this.deal = deal;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(final Store store) {
        this.store = store;
    }
}
