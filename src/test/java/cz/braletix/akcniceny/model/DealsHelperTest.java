/*
 * Checks how DealsHelper.updateDealsForStore merges deals into the database, and how the
 * single-store download reports an HTTP failure. Every deal built by deal() has good id 1002, so
 * find() returns a given store's only such deal, and the tests can tell whether a call inserted a
 * row or updated the existing one. During the failing download the class itself subscribes to
 * DealRefreshProgress and records each isInProgress flag in progress.
 */
package cz.braletix.akcniceny.model;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.eventbus.ui.deal.DealRefreshProgress;
import cz.braletix.akcniceny.job.deal.GetDealsForStore_;
import cz.braletix.akcniceny.model.database.good.Deal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DealsHelperTest extends AppHarness {

    /**
     * The end date given to every built deal. The stored end date reads back 1000 ms earlier.
     */
    private static final long END = 2082758400000L;
    private final List<Boolean> progress = new ArrayList<>();

    @Test
    public void dealsAreInsertedOrUpdatedPerStoreAndDroppedForAnUnknownStore() throws Throwable {
        downloadStores();
        // The same good id under two stores gives two separate deals.
        DealsHelper.updateDealsForStore(101, singletonList(deal("101", 2, "Chléb kváskový")));
        DealsHelper.updateDealsForStore(102, singletonList(deal("102", 2, "Chléb kváskový")));
        Deal bread = find("101");
        String id = bread.getId();
        assertEquals(2, db().where(Deal.class).count());
        // On insert, the deal is linked to store 101 and to category 2, and the normalized title
        // is the title without diacritics.
        assertEquals(asList(101L, "Pečivo", "Chleb kvaskovy", END - 1000), asList(bread.getStore().getId(),
                bread.getCategory().getName(), bread.getNormalizedTitle(), bread.getEndDate().getTime()));

        // The same good id sent again for store 101 updates that deal in place: the id is kept,
        // the category and normalized title follow the new values, and the row count stays two.
        DealsHelper.updateDealsForStore(101, singletonList(deal("101", 1, "Chléb žitný")));
        bread = find("101");
        assertEquals(2, db().where(Deal.class).count());
        assertEquals(asList(id, "Mléčné výrobky", "Chleb zitny", END - 1000), asList(bread.getId(),
                bread.getCategory().getName(), bread.getNormalizedTitle(), bread.getEndDate().getTime()));
        assertEquals("Chléb kváskový", find("102").getTitle());
        // a response without store_id keeps the deal under the store it was fetched for
        DealsHelper.updateDealsForStore(101, singletonList(deal(null, 1, "Chléb žitný")));
        DealsHelper.updateDealsForStore(101, singletonList(deal(null, 1, "Chléb žitný")));
        // Both calls without a store id matched the existing row, so the count and the id are
        // unchanged.
        assertEquals(asList(2L, id), asList(db().where(Deal.class).count(), find("101").getId()));

        // A store id that is not in the database drops the deal, and the count stays two.
        DealsHelper.updateDealsForStore(999, singletonList(deal("999", 2, "Rohlík")));
        assertEquals(2, db().where(Deal.class).count());
    }

    @Test
    public void downloadFailingWithAnHttpErrorStopsTheSpinnerAndStoresNothing() throws Throwable {
        downloadStores();
        failPath("/goods/store/101", 500);
        EventBus.getDefault().register(this);
        try {
            GetDealsForStore_.getInstance_(app).withStoreId(101).onRun();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // A single event with false arrives, and nothing is stored.
        assertEquals(singletonList(false), progress);
        assertNull(db().where(Deal.class).findFirst());
    }

    @Subscribe
    public void onProgress(DealRefreshProgress e) {
        progress.add(e.isInProgress);
    }

    private static Deal find(String storeId) {
        return db().where(Deal.class).equalTo("storeId", storeId).equalTo("notUniqueDealId", 1002L).findFirst();
    }

    /**
     * Builds an unmanaged deal with the fixed good id and fixed dates. storeId may be null, like a
     * response that lacks store_id.
     */
    private static Deal deal(String storeId, long category, String title) {
        Deal deal = new Deal();
        deal.setNotUniqueDealId(1002);
        deal.setStoreId(storeId);
        deal.setCategoryId(category);
        deal.setTitle(title);
        deal.setStartDate(new Date(1704067200000L));
        deal.setEndDate(new Date(END));
        return deal;
    }
}
