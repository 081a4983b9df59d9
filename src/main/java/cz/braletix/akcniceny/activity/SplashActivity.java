/*
 * Runs the first-start work before the app proper. From the preferences and the network state it
 * decides which of the two jobs still have to run and queues them. It then checks every 200 ms
 * until both completion flags are set, and opens the guide or the main screen. The jobs report
 * progress and failures over EventBus, and the handlers show these in the status text and the
 * progress bar. The flags are static, so the jobs can set them without a reference to this
 * activity.
 */
package cz.braletix.akcniceny.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.Appl_;
import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.network.InitBrandsFailedEvent;
import cz.braletix.akcniceny.eventbus.network.RefreshFavoriteStoresFailedEvent;
import cz.braletix.akcniceny.eventbus.ui.InitBrandsProgressEvent;
import cz.braletix.akcniceny.eventbus.ui.RefreshFavoriteStoresProgressEvent;
import cz.braletix.akcniceny.job.InitJob_;
import cz.braletix.akcniceny.job.deal.RefreshFavoriteStoresJob;
import cz.braletix.akcniceny.job.deal.RefreshFavoriteStoresJob_;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.util.NetworkState;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher: downloads the stores on the first run and refreshes the favourite stores' deals once a
 * day, then opens the guide (no favourite store yet) or the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Set by InitJob and RefreshFavoriteStoresJob when they finish.
     */
    public static boolean initBrandsFinished = false;
    public static boolean refreshFavoriteStoresFinished = false;

    private final Handler handler = new Handler();
    /**
     * A single Runnable instance lets onDestroy cancel the pending check with removeCallbacks.
     */
    private final Runnable moveOn = this::moveOnWhenFinished;
    private TextView status;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        status = findViewById(R.id.status);
        progress = findViewById(R.id.progress);
        EventBus.getDefault().register(this);

        Pref_ pref = new Pref_(this);
        Appl app = Appl_.getInstance();
        initBrandsFinished = pref.brandsInitialized().get();
        // offline, the refresh would wait for the network: the app goes on with the deals it has
        refreshFavoriteStoresFinished = RefreshFavoriteStoresJob.dateFormat.format(new Date()).equals(pref.lastRefreshed().get())
                || !NetworkState.isOnline(this);
        if (!initBrandsFinished) {
            app.getJobManager().addJobInBackground(InitJob_.getInstance_(this).withProgressSending(true));
        }
        if (!refreshFavoriteStoresFinished) {
            app.getJobManager().addJobInBackground(RefreshFavoriteStoresJob_.getInstance_(this));
        }
        // The first check runs at once, so a launch with both flags already set moves on without
        // delay.
        moveOnWhenFinished();
    }

    @Override
    protected void onDestroy() {
        // Cancels a queued check, so a destroyed splash cannot start another activity.
        handler.removeCallbacks(moveOn);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitProgress(InitBrandsProgressEvent e) {
        showProgress(R.string.splash_init_progress, e.progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProgress(RefreshFavoriteStoresProgressEvent e) {
        showProgress(R.string.splash_refresh_progress, e.progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitFailed(InitBrandsFailedEvent e) {
        // A failed init only shows the message. initBrandsFinished stays false here, so the checks
        // keep waiting.
        status.setText(e.message);
    }

    /**
     * The app goes on with the deals it already has.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFailed(RefreshFavoriteStoresFailedEvent e) {
        status.setText(e.message);
        // Setting the flag lets the next check move past the failed refresh.
        refreshFavoriteStoresFinished = true;
    }

    private void showProgress(int textRes, float value) {
        // The float is truncated for both the text and the bar, for example 42.9 shows as 42.
        status.setText(getString(textRes, (int) value));
        progress.setProgress((int) value);
    }

    /**
     * The jobs set their flags after their last event, so the flags are checked until both are set.
     */
    private void moveOnWhenFinished() {
        if (!initBrandsFinished || !refreshFavoriteStoresFinished) {
            // Checks again in 200 ms, posting the same Runnable each time.
            handler.postDelayed(moveOn, 200);
            return;
        }
        Realm db = RealmHelper.getDb();
        // Favourites are counted in a short-lived Realm instance that is closed right after the
        // query.
        boolean hasFavorites = db.where(Store.class).equalTo("isFavorite", true).count() > 0;
        db.close();
        // With no favourite store yet the guide opens, and finish removes the splash from the back
        // stack.
        startActivity(new Intent(this, hasFavorites ? MainActivity.class : GuideActivity.class));
        finish();
    }
}
