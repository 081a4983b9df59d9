/*
 * Checks the cart query and the removals of ShoppingCartHelper against the deals of stores 101 and
 * 102, which deals() downloads by running the deals job synchronously. deal() turns a store id and
 * good id into the stored deal's primary id, which is what the helper methods take. cart() counts
 * the items linked to one store.
 */
package cz.braletix.akcniceny.model;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.job.deal.GetDealsJob_;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;

import io.realm.RealmResults;

import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShoppingCartHelperTest extends AppHarness {

    @Test
    public void cartQueryKeepsOnlyTheStoresDealsValidNow() throws Throwable {
        downloadStores();
        deals(101);
        deals(102);
        ShoppingCartHelper.addDeal(101, deal(101, 1001));
        ShoppingCartHelper.addDeal(102, deal(102, 1002));
        ShoppingCartHelper.addDeal(101, deal(101, 1004));
        String future = deal(101, 1003);
        ShoppingCartHelper.addDeal(101, future);
        // Moving one carted deal's start a minute ahead makes it not yet valid at the query time.
        db().executeTransaction(realm -> realm.where(Deal.class).equalTo("id", future).findFirst()
                .setStartDate(new Date(System.currentTimeMillis() + 60000)));
        ShoppingCartHelper.addExtraDeal(101, "Mléko");

        RealmResults<ShoppingCartItem> current = ShoppingCartHelper.getShoppingCartItemsQuery(db(), 101, new Date()).findAll();
        // Only one of store 101's items passes. The delayed deal and the free-text item are among
        // those excluded, and store 102's item is never included.
        assertEquals(1, current.size());
        assertEquals("Máslo 250 g", current.first().getDeal().getTitle());
    }

    @Test
    public void removingADealOrEmptyingACartLeavesTheOtherItems() throws Throwable {
        downloadStores();
        deals(101);
        deals(102);
        ShoppingCartHelper.addDeal(101, deal(101, 1002));
        ShoppingCartHelper.addDeal(101, deal(101, 1001));
        ShoppingCartHelper.addDeal(102, deal(102, 1002));
        ShoppingCartHelper.addExtraDeal(102, "Mléko");

        // Removal goes by the deal's own id, so store 102's deal with the same good id stays in
        // its cart.
        ShoppingCartHelper.removeDealFromShoppingCart(deal(101, 1002));
        assertEquals(1, cart(101));
        assertEquals(2, cart(102));
        assertEquals("Máslo 250 g", store(101).getShoppingCart().first().getDeal().getTitle());

        // Emptying store 101's cart deletes only its items; store 102's deal item and free-text
        // item are all that remain.
        ShoppingCartHelper.emptyShoppingCart(101);
        assertEquals(0, cart(101));
        assertEquals(2, cart(102));
        assertEquals(2, db().where(ShoppingCartItem.class).count());
    }

    private void deals(long storeId) throws Throwable {
        GetDealsJob_.getInstance_(app).withStoreId(storeId).onRun();
    }

    private static String deal(long storeId, long goodId) {
        return db().where(Deal.class).equalTo("storeId", String.valueOf(storeId)).equalTo("notUniqueDealId", goodId).findFirst().getId();
    }

    /**
     * Counts through the item's store link, so free-text items are included.
     */
    private static long cart(long storeId) {
        return db().where(ShoppingCartItem.class).equalTo("store.id", storeId).count();
    }
}
