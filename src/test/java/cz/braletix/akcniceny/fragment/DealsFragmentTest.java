/*
 * Exercises the deals screen that MainActivity opens for a favourite store: downloading its deals
 * into category sections, searching, toggling the shopping cart, refreshing by swipe and while
 * offline, the category popup, and switching stores from the title. open downloads stores, adds
 * the given favourites in order and launches the main screen, whose container then holds a
 * DealsFragment for the first of them. current idles the looper and runs pending fragment
 * transactions before reading the container, and shown reduces each list row to one text so whole
 * lists compare as strings.
 */
package cz.braletix.akcniceny.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;
import cz.braletix.akcniceny.view.deal.BaseDealItemView;

import dealsapi.DealsApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DealsFragmentTest extends AppHarness {

    /**
     * A fully loaded list for store 101: each section header followed by its one deal.
     */
    private static final List<String> ALL = asList("Ostatní", "Zubní pasta mátová 75 ml", "Mléčné výrobky",
            "Máslo 250 g", "Pečivo", "Chléb kváskový", "Nápoje", "Pivo Plzeň 0,5 l");

    @Test
    public void dealsOfTheFirstFavouriteDownloadInSectionsWithSearchAndCart() throws Throwable {
        // The dispatcher holds every /goods/ request until the latch opens, so the refresh
        // indicator can be seen while the download is pending; other paths go straight to the data
        // dispatcher, and the 15 second await bounds the hold if the latch never opens.
        CountDownLatch release = new CountDownLatch(1);
        Dispatcher data = new DealsApiServer.DataDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/goods/")) {
                    release.await(15, TimeUnit.SECONDS);
                }
                return data.dispatch(request);
            }
        });
        DealsFragment f = open(101);
        // Opening the fragment records its store as the last selected one.
        assertEquals(101, (long) pref.lastSelectedStore().get());
        assertTrue(f.swipeRefreshLayout.isRefreshing());
        release.countDown();
        waitUntil(() -> shown(f).equals(ALL) && !f.swipeRefreshLayout.isRefreshing());
        // The toolbar shows brand, address and the search action; prices use a decimal comma and
        // discounts a percent sign.
        assertEquals(asList("Vlnka", "Masarykova 12, Brno", "Hledat"), texts(f.getView().findViewById(R.id.toolbar)));
        assertTrue(texts(f.deals).containsAll(asList("34,90 Kč", "-22 %")));

        // Search ignores surrounding spaces, case and diacritics, so "maslo" finds "Máslo 250 g";
        // only matching deals and their section headers stay.
        search(f, " Plzeň ");
        assertEquals(asList("Nápoje", "Pivo Plzeň 0,5 l"), shown(f));
        search(f, "maslo");
        assertEquals(asList("Mléčné výrobky", "Máslo 250 g"), shown(f));
        assertEquals(asList("maslo", "Hledat"), texts(f.getView().findViewById(R.id.toolbar)));
        // The clear button is visible while a query is active; clicking it restores the full list
        // and hides the button once the looper idles.
        View clear = f.getView().findViewById(R.id.clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(ALL, shown(f));
        assertEquals(View.GONE, clear.getVisibility());

        // The first click puts the deal in the cart for store 101 and changes its row's
        // background; the second takes it out again, leaving the cart empty and the background as
        // before.
        Deal butter = db().where(Deal.class).equalTo("title", "Máslo 250 g").findFirst();
        row(f, "Máslo 250 g").performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0xFFD32F2F, background(row(f, "Máslo 250 g")));
        assertEquals(1, db().where(ShoppingCartItem.class).equalTo("store.id", 101L).equalTo("deal.id", butter.getId()).count());
        row(f, "Máslo 250 g").performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0xFFFFFFFF, background(row(f, "Máslo 250 g")));
        assertEquals(0, db().where(ShoppingCartItem.class).count());

        // after several searches a changed deal still rebuilds the list once, showing two decimals
        AtomicInteger rebuilds = rebuilds(f.deals);
        db().executeTransaction(realm -> butter.setPrice(19.99));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, rebuilds.get());
        assertTrue(texts(f.deals).contains("19,99 Kč"));
    }

    @Test
    public void swipeRefreshDownloadsAndOfflineStopsAtOnceShowingTheOfflineRow() throws Throwable {
        DealsFragment f = open(101);
        waitUntil(() -> shown(f).equals(ALL) && !f.swipeRefreshLayout.isRefreshing());
        // Reading SwipeRefreshLayout's private mListener field gives the test the callback a swipe
        // would call; setRefreshing(true) first sets the state a swipe leaves.
        SwipeRefreshLayout.OnRefreshListener swipe = ReflectionHelpers.getField(f.swipeRefreshLayout, "mListener");
        int requests = server.getRequestCount();
        f.swipeRefreshLayout.setRefreshing(true);
        swipe.onRefresh();
        waitUntil(() -> !f.swipeRefreshLayout.isRefreshing());
        // One swipe refresh sends exactly one request.
        assertEquals(requests + 1, server.getRequestCount());

        // With no active network the refresh stops at once without a request, and once the stored
        // deals are deleted the list shows only the offline row.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        f.swipeRefreshLayout.setRefreshing(true);
        swipe.onRefresh();
        assertFalse(f.swipeRefreshLayout.isRefreshing());
        db().executeTransaction(realm -> realm.where(Deal.class).findAll().deleteAllFromRealm());
        shadowOf(getMainLooper()).idle();
        assertEquals(asList("Jste offline. Akce nelze stáhnout."), texts(f.deals));
        assertEquals(requests + 1, server.getRequestCount());
    }

    @Test
    @Config(qualifiers = "w411dp-h480dp")
    public void categoryHeaderPopupScrollsToTheChosenSection() throws Throwable {
        DealsFragment f = open(101);
        waitUntil(() -> shown(f).contains("Zubní pasta mátová 75 ml"));
        assertFalse(shown(f).contains("Nápoje"));
        // Clicking a section header's category layout opens a popup listing the section names in
        // list order.
        f.deals.getChildAt(0).findViewById(R.id.categoryLayout).performClick();
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        assertEquals(asList("Ostatní", "Mléčné výrobky", "Pečivo", "Nápoje"), names);
        // Position 3 is "Nápoje"; after the scroll it is the last row shown.
        list.performItemClick(null, 3, 3);
        shadowOf(getMainLooper()).idle();
        // the list's layout manager (SuperSLIM's stand-in) brings a row from below up to the bottom edge
        List<String> shown = shown(f);
        assertEquals("Nápoje", shown.get(shown.size() - 1));
    }

    @Test
    public void titleOpensStoreSelectionThatSwitchesTheStoreOrOpensTheBrands() throws Throwable {
        // With two favourites the deals open for the first; the title opens a store picker with a
        // name and address per favourite, and the address colours of the two rows differ.
        DealsFragment f = open(101, 102);
        waitUntil(() -> shown(f).equals(ALL));
        MainActivity main = (MainActivity) f.getActivity();
        f.getView().findViewById(R.id.titleLayout).performClick();
        RecyclerView stores = current(main).getView().findViewById(R.id.stores);
        assertEquals(asList("Vybrat obchod", "Vyberte obchod, jehož akce chcete zobrazit.",
                "Vlnka Brno – Masarykova 12", "Masarykova 12, Brno", "Vlnka Brno – Kounicova 45", "Kounicova 45, Brno",
                "Přidat obchod"), texts(current(main).getView()));
        assertEquals(0xFFD32F2F, ((TextView) stores.getChildAt(1).findViewById(R.id.address)).getCurrentTextColor());
        assertEquals(0xFF616161, ((TextView) stores.getChildAt(2).findViewById(R.id.address)).getCurrentTextColor());

        // Picking the second store puts a new DealsFragment for store 102 in the container,
        // records it as last selected and loads its own deals.
        stores.getChildAt(2).performClick();
        DealsFragment other = (DealsFragment) current(main);
        waitUntil(() -> shown(other).contains("Šunka výběrová"));
        assertEquals(102, (long) pref.lastSelectedStore().get());
        assertEquals(asList("Vlnka", "Kounicova 45, Brno", "Hledat"), texts(other.getView().findViewById(R.id.toolbar)));

        other.getView().findViewById(R.id.titleLayout).performClick();
        RecyclerView again = current(main).getView().findViewById(R.id.stores);
        // The picker's last child holds the add-store button, which leads to the nearby brands.
        again.getChildAt(again.getChildCount() - 1).findViewById(R.id.addStoreBt).performClick();
        assertTrue(current(main) instanceof BrandNearbyFragment);
    }

    /**
     * Stores are downloaded before the favourites are added, and the first id given is the store
     * the deals open for.
     */
    private DealsFragment open(long... favorites) throws Throwable {
        downloadStores();
        for (long favorite : favorites) {
            StoreHelper.addFavorite(favorite);
        }
        return (DealsFragment) current(launch(MainActivity.class));
    }

    /**
     * Idling alone can leave fragment transactions queued; executePendingTransactions applies them
     * so the container holds the current fragment.
     */
    private static android.support.v4.app.Fragment current(MainActivity main) {
        shadowOf(getMainLooper()).idle();
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Opens search through the options item, submits the query (the true argument) and idles so
     * the filtered list is drawn.
     */
    private static void search(DealsFragment f, String query) {
        assertTrue(f.onOptionsItemSelected(new RoboMenuItem(R.id.action_search)));
        assertTrue(f.searchView.isOpen());
        f.searchView.setQuery(query, true);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The list's headers and deal titles.
     */
    private static List<String> shown(DealsFragment f) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < f.deals.getChildCount(); i++) {
            List<String> texts = texts(f.deals.getChildAt(i));
            if (!texts.isEmpty()) {
                // A row with two or more texts contributes its second, otherwise its only one;
                // rows without text are skipped.
                shown.add(texts.get(texts.size() > 1 ? 1 : 0));
            }
        }
        return shown;
    }

    private static View row(DealsFragment f, String title) {
        for (int i = 0; i < f.deals.getChildCount(); i++) {
            BaseDealItemView row = (BaseDealItemView) f.deals.getChildAt(i);
            // Header rows carry no item, so only deal rows are compared by title; every child is
            // cast to BaseDealItemView.
            if (row.getItem().item != null && row.getItem().item.getTitle().equals(title)) {
                return row;
            }
        }
        // Failing here stops the test at the missing title instead of at a later null.
        throw new AssertionError(title + " not shown");
    }

    /**
     * Reads the solid colour of the row's inner layout, the background the cart toggle changes.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.layout).getBackground()).getColor();
    }
}
