/*
 * Base for app tests that run under Robolectric against a MockWebServer serving the deals data
 * set. Before each test it starts the server once per process, resets its dispatcher, points the
 * app's endpoint preference at it and grants fine location. Subclasses then launch activities,
 * drive background work with waitUntil, and read results from Realm or from the visible texts.
 * After each test, every launched activity is torn down and the job manager is stopped.
 */
package cz.braletix.akcniceny;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.braletix.akcniceny.job.InitJob_;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.util.RealmHelper;

import dealsapi.DealsApiServer;

import io.realm.Realm;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the deals API stand-in, one server for the whole run
 * (the app's ApiClient is a process-wide singleton), on a screen tall enough to show whole lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public abstract class AppHarness {

    /**
     * Static, so it survives across test instances; only the first startApp starts it.
     */
    protected static MockWebServer server;
    protected Appl app;
    protected Pref_ pref;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startApp() throws IOException {
        if (server == null) {
            server = DealsApiServer.start();
        }
        // Reset for every test, since failPath replaces the dispatcher on the shared server.
        server.setDispatcher(new DealsApiServer.DataDispatcher());
        app = Appl_.getInstance();
        pref = new Pref_(app);
        // Written in @Before, so the preference holds the server's base URL before any test body
        // launches an activity.
        pref.endpoint().put(DealsApiServer.baseUrl(server));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopApp() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        app.getJobManager().stop();
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        controllers.add(controller);
        // setup() takes the activity through create, start, postCreate, resume and visible. The
        // controller is recorded first, so stopApp tears it down even if setup throws.
        return controller.setup().get();
    }

    protected <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(app, activityClass));
    }

    /**
     * Runs the main looper while the jobs' threads work, until the condition holds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // The 15000 ms deadline is wall-clock time. Each pass idles the main looper for 50 ms of
        // looper time, checks the condition, then sleeps 20 ms of real time so job threads can
        // progress. A condition that turns true on the third check returns after three passes; one
        // that never does fails the test.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Answers the given path with the status code and everything else from the data set.
     */
    protected static void failPath(String path, int code) {
        Dispatcher data = new DealsApiServer.DataDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Prefix match: failPath("/stores", 500) also fails "/stores/1" and "/stores?x=1".
                // Every other path is served by a fresh data dispatcher.
                return request.getPath().startsWith(path) ? DealsApiServer.error(code, "failed") : data.dispatch(request);
            }
        });
    }

    /**
     * The first-run download, as SplashActivity queues it.
     */
    protected void downloadStores() throws Throwable {
        // Calls onRun directly on the test thread, bypassing the job manager. The download
        // finishes, or throws, before this returns.
        InitJob_.getInstance_(app).onRun();
    }

    /**
     * A GPS fix of the device, as the location provider reports it.
     */
    protected void giveFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    protected static Realm db() {
        return RealmHelper.getDb();
    }

    protected static Store store(long id) {
        // findFirst gives null when no store has that id.
        return db().where(Store.class).equalTo("id", id).findFirst();
    }

    /**
     * Counts the list's full rebuilds (notifyDataSetChanged) from now on.
     */
    protected static AtomicInteger rebuilds(RecyclerView list) {
        AtomicInteger rebuilds = new AtomicInteger();
        // Only onChanged is counted, so item-range updates, inserts and removals do not add to the
        // count. The adapter must already be set, or getAdapter() returns null and this throws.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebuilds.incrementAndGet();
            }
        });
        return rebuilds;
    }

    /**
     * The texts a user sees on the screen, in layout order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their non-empty text counts. Empty texts and
        // hints do not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first with the parent before its children, so the list follows the order of
            // the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
