/*
 * Checks the settings tab of MainActivity with two favourite stores: the auto-download switch,
 * each store's deals, flyer, detail and remove actions, and the add-store button. settings taps
 * the navigation item and idles before returning the list, and shown idles before reading the
 * container, so each check sees the screen after the click has been handled. row finds a list row
 * by any of its texts and fails the test when none matches, and waitFor lets real time pass for
 * work that gives no signal.
 */
package cz.braletix.akcniceny.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.job.PeriodicUpdateService;
import cz.braletix.akcniceny.model.StoreHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsFragmentTest extends AppHarness {

    /**
     * Row titles join brand, city and street; Hvězda is listed before Vlnka although it was added
     * second.
     */
    private static final String HVEZDA = "Hvězda Brno – Lidická 30", VLNKA = "Vlnka Brno – Masarykova 12";

    @Test
    public void settingsShowTheSwitchAndTheFavouriteStoresWithTheirActions() throws Throwable {
        downloadStores();
        StoreHelper.addFavorite(101);
        StoreHelper.addFavorite(201);
        MainActivity main = launch(MainActivity.class);
        // Settings are opened only after the first favourite's deals are shown on the main screen.
        waitUntil(() -> texts(main.findViewById(R.id.deals)).contains("Máslo 250 g"));
        RecyclerView settings = settings(main);
        assertEquals(asList("Nastavení", "Stahovat akce automaticky", HVEZDA, "Akce", "Leták", "Detail",
                VLNKA, "Akce", "Leták", "Detail", "Přidat obchod"), texts(main.findViewById(R.id.container)));

        // Auto-download off: the periodic update asks the server for nothing.
        SwitchCompat download = settings.findViewById(R.id.downloadSwitch);
        assertTrue(download.isChecked());
        download.performClick();
        assertFalse(pref.downloadAutomatically().get());
        // The first job the dispatcher scheduled is run directly through the service; after a
        // second of real time the request count must be unchanged.
        Job job = FirebaseJobDispatcher.getScheduledJobs().get(0);
        int requests = server.getRequestCount();
        Robolectric.setupService(PeriodicUpdateService.class).onStartJob(job);
        waitFor(1000);
        assertEquals(requests, server.getRequestCount());

        // The flyer opens as an ACTION_VIEW intent whose URL is the endpoint followed by the
        // flyers path and the store's flyer name.
        row(settings, VLNKA).findViewById(R.id.showFlyer).performClick();
        Intent flyer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, flyer.getAction());
        assertEquals(pref.endpoint().get() + "flyers/f101", flyer.getDataString());

        // Show deals selects store 201 and puts DealsFragment_ in the container.
        row(settings, HVEZDA).findViewById(R.id.showDeals).performClick();
        assertEquals(201L, (long) pref.lastSelectedStore().get());
        assertEquals(DealsFragment_.class, shown(main).getClass());

        // settings is called again because the container now shows deals; show detail passes store
        // 101 as the fragment's store argument.
        row(settings(main), VLNKA).findViewById(R.id.showDetail).performClick();
        assertEquals(StoreDetailFragment_.class, shown(main).getClass());
        assertEquals(101, shown(main).getArguments().getLong(StoreDetailFragment.ARG_STORE_ID));

        RecyclerView list = settings(main);
        // Removing Hvězda drops its row with its three actions, leaving only Vlnka's between the
        // switch and the add button.
        row(list, HVEZDA).findViewById(R.id.removeStore).performClick();
        waitUntil(() -> !texts(list).contains(HVEZDA));
        assertEquals(asList("Stahovat akce automaticky", VLNKA, "Akce", "Leták", "Detail", "Přidat obchod"), texts(list));

        // The add button at the end of the list opens the nearby brands.
        list.findViewById(R.id.addStoreBt).performClick();
        assertEquals(BrandNearbyFragment_.class, shown(main).getClass());
    }

    private static RecyclerView settings(MainActivity main) {
        main.findViewById(R.id.navSettings).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main.findViewById(R.id.settings);
    }

    private static Fragment shown(MainActivity main) {
        shadowOf(main.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Passes real time by polling waitUntil until the clock reaches the end, so the harness keeps
     * running queued work meanwhile.
     */
    private static void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }
}
