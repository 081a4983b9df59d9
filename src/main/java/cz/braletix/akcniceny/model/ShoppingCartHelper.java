/*
 * Keeps each store's shopping cart in Realm, where an item either links to a Deal or holds free
 * text. Every write method opens a Realm, queues an asynchronous transaction that looks objects up
 * again by id, closes the caller's instance and returns before the change commits. Items are
 * appended to Store.shoppingCart and also point back to their store, which the two read queries
 * filter on.
 */
package cz.braletix.akcniceny.model;

import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Date;

public class ShoppingCartHelper {

    /**
     * Adds a free-text item; an unknown store id adds nothing.
     */
    public static synchronized void addExtraDeal(final long storeId, final String toBuy) {
        Realm db = RealmHelper.getDb();
        db.executeTransactionAsync(realm -> {
            Store store = realm.where(Store.class).equalTo("id", storeId).findFirst();
            if (store != null) {
                ShoppingCartItem item = new ShoppingCartItem();
                item.setDeal(false);
                item.setToBuy(toBuy);
                item.setStore(store);
                store.getShoppingCart().add(item);
            }
        });
        db.close();
    }

    /**
     * Both the store and the deal must exist; nothing checks whether the deal is already in the
     * cart, so repeated calls add repeated items.
     */
    public static synchronized void addDeal(final long storeId, final String dealId) {
        Realm dbThread = RealmHelper.getDb();
        dbThread.executeTransactionAsync(realm -> {
            Store store = realm.where(Store.class).equalTo("id", storeId).findFirst();
            Deal deal = realm.where(Deal.class).equalTo("id", dealId).findFirst();
            if (store != null && deal != null) {
                ShoppingCartItem shoppingCartItem = new ShoppingCartItem();
                shoppingCartItem.setDeal(true);
                shoppingCartItem.setStore(store);
                shoppingCartItem.setDeal(deal);
                store.getShoppingCart().add(shoppingCartItem);
            }
        });
        dbThread.close();
    }


    public static synchronized void toggleBought(final String shoppingCartItemId) {
        Realm dbThread = RealmHelper.getDb();
        dbThread.executeTransactionAsync(realm -> {
            ShoppingCartItem shoppingCartItem = realm.where(ShoppingCartItem.class)
                    .equalTo("id", shoppingCartItemId)
                    .findFirst();
            if (shoppingCartItem != null) {
                // An unknown id is ignored; otherwise each call flips the flag, so two calls
                // restore it.
                shoppingCartItem.setBought(!shoppingCartItem.isBought());
            }

        });
        dbThread.close();

    }

    public static synchronized void removeItemFromShoppingCart(final String shoppingCartItemId) {
        Realm dbThread = RealmHelper.getDb();
        dbThread.executeTransactionAsync(realm -> {
            ShoppingCartItem shoppingCartItem = realm.where(ShoppingCartItem.class)
                    .equalTo("id", shoppingCartItemId)
                    .findFirst();
            if (shoppingCartItem != null) {
                // Deleting the object also drops it from its store's shoppingCart list.
                shoppingCartItem.deleteFromRealm();
            }

        });
        dbThread.close();

    }

    public static synchronized void removeDealFromShoppingCart(final String dealId) {
        Realm dbThread = RealmHelper.getDb();
        dbThread.executeTransactionAsync(realm -> {
            // Only the first matching item is deleted, so a deal added twice needs two calls.
            ShoppingCartItem shoppingCartItem = realm.where(ShoppingCartItem.class)
                    .equalTo("isDeal", true)
                    .equalTo("deal.id", dealId)
                    .findFirst();
            if (shoppingCartItem != null) {
                shoppingCartItem.deleteFromRealm();
            }

        });
        dbThread.close();
    }

    public static synchronized void emptyShoppingCart(final long storeId) {
        Realm dbThread = RealmHelper.getDb();
        dbThread.executeTransactionAsync(realm -> {
            Store store = realm.where(Store.class).equalTo("id", storeId).findFirst();
            if (store != null) {
                // Deletes the item objects themselves, not just the list entries; the linked deals
                // stay.
                store.getShoppingCart().deleteAllFromRealm();
            }
        });
        dbThread.close();
    }


    /**
     * A deal item matches while startDate <= time <= endDate, both ends inclusive; with the end
     * stored one second early by DealsHelper, a time equal to the stored end still matches and one
     * millisecond later does not.
     */
    public static RealmQuery<ShoppingCartItem> getShoppingCartItemsQuery(Realm db, final long storeId, Date time) {
        return db.where(ShoppingCartItem.class)
                .equalTo("store.id", storeId)
                .equalTo("isDeal", true)
                .greaterThanOrEqualTo("deal.endDate", time)
                .lessThanOrEqualTo("deal.startDate", time);
    }

    /**
     * Filters only by store and the isDeal flag, so free-text items are returned whatever the
     * time.
     */
    public static RealmQuery<ShoppingCartItem> getShoppingCartExtraItemsQuery(Realm db, final long storeId, Date time) {
        return db.where(ShoppingCartItem.class)
                .equalTo("store.id", storeId)
                .equalTo("isDeal", false);
    }


}
