/*
 * Checks the refresh of the favourite stores' deals from three entry points: the splash screen on
 * start, the job run directly, and the periodic update service. The Events subscriber collects
 * progress values and error messages from the default event bus. favorites() registers it after
 * downloading stores and marking favourites, and stopEvents() unregisters it after each test. The
 * yyMMdd stamp in lastRefreshed is compared with today() to show whether a day's refresh was
 * recorded, and deals() counts a store's stored deals to show which stores were refreshed.
 */
package cz.braletix.akcniceny.job;

import android.content.Intent;
import android.widget.TextView;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.activity.SplashActivity;
import cz.braletix.akcniceny.eventbus.BaseErrorEvent;
import cz.braletix.akcniceny.eventbus.ui.RefreshFavoriteStoresProgressEvent;
import cz.braletix.akcniceny.job.deal.RefreshFavoriteStoresJob_;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.good.Deal;

import dealsapi.DealsApiServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefreshFavoriteStoresJobTest extends AppHarness {

    /** Records the jobs' events; tests register it and {@link #stopEvents()} unregisters it. */
    public static class Events {
        /**
         * Public so that a test can clear a list between phases; every other read goes through the
         * synchronized copying getters.
         */
        public final List<Float> progress = new ArrayList<>();
        public final List<String> failures = new ArrayList<>();

        /**
         * Synchronized together with the getters, so that adding an event and copying the list
         * never interleave.
         */
        @Subscribe
        public synchronized void on(RefreshFavoriteStoresProgressEvent e) {
            progress.add(e.progress);
        }

        @Subscribe
        public synchronized void on(BaseErrorEvent e) {
            failures.add(e.message);
        }

        /**
         * Returns a snapshot, so assertions and waits are not affected by events that arrive
         * later.
         */
        public synchronized List<Float> progress() {
            return new ArrayList<>(progress);
        }

        public synchronized List<String> failures() {
            return new ArrayList<>(failures);
        }
    }

    protected final Events events = new Events();

    /**
     * Stores must exist before they can be marked as favourites. The subscriber is registered
     * last, so events from this setup are not recorded.
     */
    protected void favorites(long... ids) throws Throwable {
        downloadStores();
        for (long id : ids) {
            StoreHelper.addFavorite(id);
        }
        EventBus.getDefault().register(events);
    }

    @After
    public void stopEvents() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Deal.storeId is a string field, so the numeric id is converted before the query.
     */
    protected static long deals(long storeId) {
        return db().where(Deal.class).equalTo("storeId", String.valueOf(storeId)).count();
    }

    /**
     * Uses the same yyMMdd form that the assertions compare with lastRefreshed, formatted in the
     * default time zone.
     */
    protected static String today() {
        return new SimpleDateFormat("yyMMdd").format(new Date());
    }

    /**
     * Waits until the splash has both started its next activity and shows the expected status,
     * then takes that intent off the queue so that a later launch reads its own.
     */
    private Intent moveOn(SplashActivity splash, String status) {
        TextView text = splash.findViewById(R.id.status);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null && text.getText().toString().equals(status));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startRefreshesFavoriteStoresOncePerDay() throws Throwable {
        favorites(101, 201);
        SplashActivity splash = launch(SplashActivity.class);
        Intent next = moveOn(splash, "Aktualizuji akce: 100 %");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Two favourite stores share the 80 points before the end, 40 each, and 100 marks the end.
        // The single-store run below steps 0, 80, 100.
        assertEquals(Arrays.asList(0f, 40f, 80f, 100f), events.progress());
        assertEquals(5, deals(101));
        assertEquals(4, deals(201));
        assertEquals(today(), pref.lastRefreshed().get());

        // a second start on the same day goes straight on without asking for deals
        int requests = server.getRequestCount();
        // Because lastRefreshed already holds today, the second launch must start MainActivity at
        // once, with no new server requests and no new progress events.
        SplashActivity again = launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(requests, server.getRequestCount());
        assertEquals(4, events.progress().size());
    }

    @Test
    public void failedStoreIsSkippedAndAThrownErrorEndsTheRefresh() throws Throwable {
        favorites(101, 201);
        failPath("/goods/store/101", 500);
        // The job runs directly here. The 500 for store 101 leaves it with no deals, but store 201
        // is still refreshed and the day is still recorded.
        RefreshFavoriteStoresJob_.getInstance_(app).onRun();
        assertEquals(0, deals(101));
        assertEquals(4, deals(201));
        assertEquals(today(), pref.lastRefreshed().get());
        assertEquals(Arrays.asList(40f, 80f, 100f), events.progress());

        // a body that is not JSON throws: the splash shows the failure and goes on with the deals it has
        pref.lastRefreshed().put("");
        events.progress.clear();
        DealsApiServer.DataDispatcher data = new DealsApiServer.DataDispatcher();
        // Wraps the data dispatcher, so that only store 201 gets a non-JSON body while every other
        // path still answers from the data set.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/goods/store/201")
                        ? new MockResponse().setBody("<html>") : data.dispatch(request);
            }
        });
        SplashActivity splash = launch(SplashActivity.class);
        Intent next = moveOn(splash, "Cancelled via should be run");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("Cancelled via should be run"), events.failures());
        // Progress stops at 40 after store 101, store 201 keeps its earlier four deals, and the
        // stamp stays empty, so the next start refreshes again.
        assertEquals(Arrays.asList(0f, 40f), events.progress());
        assertEquals(5, deals(101));
        assertEquals(4, deals(201));
        assertEquals("", pref.lastRefreshed().get());
    }

    @Test
    public void scheduledUpdateRefreshesFavoriteStoresUnlessSwitchedOff() throws Throwable {
        List<Job> jobs = FirebaseJobDispatcher.getScheduledJobs().stream()
                .filter(job -> job.getServiceClass() == PeriodicUpdateService.class).collect(Collectors.toList());
        // Exactly one periodic job for PeriodicUpdateService must already be scheduled before this
        // test does anything.
        assertEquals(1, jobs.size());
        favorites(101);
        PeriodicUpdateService service = Robolectric.setupService(PeriodicUpdateService.class);

        pref.downloadAutomatically().put(false);
        // With automatic downloads off, onStartJob returns false. The job-manager thread count
        // taken afterwards serves as the baseline.
        assertFalse(service.onStartJob(jobs.get(0)));
        long managers = managerThreads();
        pref.downloadAutomatically().put(true);
        // With automatic downloads on, onStartJob still returns false, yet the refresh runs in the
        // background, so the test waits for the 100 event.
        assertFalse(service.onStartJob(jobs.get(0)));
        waitUntil(() -> events.progress().contains(100f));

        assertEquals(Arrays.asList(0f, 80f, 100f), events.progress());
        assertEquals(5, deals(101));
        assertEquals(today(), pref.lastRefreshed().get());

        // a later start refreshes again through the same job manager
        assertFalse(Robolectric.setupService(PeriodicUpdateService.class).onStartJob(jobs.get(0)));
        waitUntil(() -> events.progress().size() == 6);
        assertTrue(managerThreads() - managers <= 1);
    }

    private static long managerThreads() {
        // Counts the live threads named job-manager across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("job-manager")).count();
    }
}
