/*
 * Covers the three ways the splash screen can end: a first run that downloads categories, brands
 * and stores and moves to the guide, a failed brands download that leaves the app on the splash
 * with the error shown, and an offline start with stored deals that goes straight to the main
 * screen. Each test reads the outcome from the intent the splash queued, from the preferences in
 * pref and from the database through db().
 */
package cz.braletix.akcniceny.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.job.deal.RefreshFavoriteStoresJob;
import cz.braletix.akcniceny.job.deal.RefreshFavoriteStoresJob_;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.database.brand.BrandCategory;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.database.good.Category;

import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppHarness {

    @Test
    public void firstRunDownloadsTheStoresAndOpensTheGuide() {
        SplashActivity splash = launch(SplashActivity.class);
        // The splash does its work in the background, so the test polls until the next activity is
        // queued before reading it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // brandsInitialized set to true records the successful download; the counts are those of
        // the data the test server returns.
        assertTrue(pref.brandsInitialized().get());
        assertEquals(5, db().where(Category.class).count());
        assertEquals(3, db().where(BrandCategory.class).count());
        assertEquals(6, db().where(Brand.class).count());
        assertEquals(12, db().where(Store.class).count());
        Store store = store(101);
        assertEquals("Vlnka", store.getBrand().getBrandName());
        assertEquals("Supermarkety", store.getBrand().getBrandCategory().getName());
        assertEquals(7, store.getOpeningHours().size());
        // A store saved by the download carries Double.MAX_VALUE as its distance; delta 0 demands
        // an exact match.
        assertEquals(Double.MAX_VALUE, store.getDistance(), 0);
    }

    @Test
    public void failedDownloadShowsItsMessageAndStaysOnTheSplash() {
        // Only the brands path fails, with HTTP 500; the status joins the splash's prefix with the
        // failing request and its code, as the exact assertion below shows.
        failPath("/brands", 500);
        // no refresh progress to overwrite the message
        pref.lastRefreshed().put(RefreshFavoriteStoresJob.dateFormat.format(new Date()));
        SplashActivity splash = launch(SplashActivity.class);
        TextView status = splash.findViewById(R.id.status);
        waitUntil(() -> status.getText().toString().startsWith("Init brands items failed"));

        assertEquals("Init brands items failed: GET brands failed with code: 500", status.getText().toString());
        // A failed download leaves the flag unset, stores no brands and queues no next screen.
        assertFalse(pref.brandsInitialized().get());
        assertEquals(0, db().where(Brand.class).count());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void offlineStartOnALaterDayGoesOnWithTheStoredDeals() throws Throwable {
        // Stores and one favourite are set up and its deals stored by running the refresh job
        // directly; lastRefreshed is then set to a value other than today's.
        downloadStores();
        StoreHelper.addFavorite(101);
        RefreshFavoriteStoresJob_.getInstance_(app).onRun();
        pref.lastRefreshed().put("010101");
        // Taking the request count after setup lets the test show that the offline start sends no
        // request.
        int requests = server.getRequestCount();
        // A null active network means no connection; the next intent is read right after launch
        // without waiting, and lastRefreshed keeps the value set above.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SplashActivity splash = launch(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(MainActivity.class, next);
        waitUntil(() -> texts(main.findViewById(R.id.container)).contains("Máslo 250 g"));
        assertEquals("010101", pref.lastRefreshed().get());
        assertEquals(requests, server.getRequestCount());
    }
}
