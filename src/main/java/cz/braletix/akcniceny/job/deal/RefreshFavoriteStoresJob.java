/*
 * Refreshes the deals of every favorite store, reports progress as a percentage over the event
 * bus, and records when the refresh finished. onAdded posts 0. onRun copies the favorite ids out
 * of Realm and closes it, then fetches and saves each store's deals in turn, adding an equal share
 * of 80 after each store. At the end it saves the date in preferences, sets SplashActivity's
 * finished flag and posts 100. A thrown exception cancels the job without retry and posts
 * RefreshFavoriteStoresFailedEvent, so the flag and the 100 event are not reached.
 */
package cz.braletix.akcniceny.job.deal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.activity.SplashActivity;
import cz.braletix.akcniceny.client.ApiClient;
import cz.braletix.akcniceny.eventbus.network.RefreshFavoriteStoresFailedEvent;
import cz.braletix.akcniceny.eventbus.ui.RefreshFavoriteStoresProgressEvent;
import cz.braletix.akcniceny.job.Priority;
import cz.braletix.akcniceny.model.DealsHelper;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.model.network.wrapper.DealsWrapper;
import cz.braletix.akcniceny.util.ClientFailReason;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

@EBean
public class RefreshFavoriteStoresJob extends Job {
    public static final String TAG = RefreshFavoriteStoresJob.class.getSimpleName();

    protected RefreshFavoriteStoresJob() {
        super(new Params(Priority.HIGH).requireNetwork().groupBy(TAG));
    }

    @Bean
    ApiClient client;

    @Pref
    Pref_ pref;

    /**
     * The yyMMdd pattern gives a six-digit string of two-digit year, month and day, which is
     * stored as lastRefreshed.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");

    @Override
    public void onAdded() {
        Log.d(TAG, "onAdded: " + TAG);
        EventBus.getDefault().post(new RefreshFavoriteStoresProgressEvent(0));
    }

    @Override
    public void onRun() throws Throwable {
        List<Deal> storeDeals = new ArrayList<Deal>(); // dummy

        Realm db = RealmHelper.getDb();
        RealmResults<Store> favoriteStores = db.where(Store.class).equalTo("isFavorite", true).findAll();
        // The ids are copied into a plain list before db.close, so the loop never touches Realm
        // objects after the database is closed.
        List<Long> favoriteStoreIds = Stream.of(favoriteStores).map(Store::getId).collect(Collectors.toList());
        db.close();

        // With 4 favorites each store adds 20, so the job posts 20, 40, 60 and 80, then 100. With
        // no favorites the increment is infinite, but the loop never runs, so only 0 and 100 are
        // posted.
        float progressIncrement = 80f / favoriteStoreIds.size();
        float progressCounter = 0;
        for (Long id : favoriteStoreIds) {
            Call<DealsWrapper> dealsWrapperCall = client.getService().dealsByStoreId(id);
            Response<DealsWrapper> dealsWrapperResponse = dealsWrapperCall.execute();

            // An unsuccessful status skips saving for that store only; progress still advances.
            if (dealsWrapperResponse.isSuccessful()) {
                Log.d(TAG, "GET Deals for store complete");
                DealsWrapper dealsWrapper = dealsWrapperResponse.body();
                storeDeals = dealsWrapper.deals;
                DealsHelper.updateDealsForStore(id, storeDeals);
                Log.d(TAG, "Persisted deals");
            }
            progressCounter += progressIncrement;
            EventBus.getDefault().post(new RefreshFavoriteStoresProgressEvent(progressCounter));
        }
        // Saved only after every store is handled, so a thrown request leaves the previous value
        // in place.
        pref.lastRefreshed().put(dateFormat.format(new Date()));
        // The flag is set before the final event is posted.
        SplashActivity.refreshFavoriteStoresFinished = true;
        EventBus.getDefault().post(new RefreshFavoriteStoresProgressEvent(100));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        EventBus.getDefault().post(new RefreshFavoriteStoresFailedEvent().withMessage(ClientFailReason.FromJobCode(cancelReason)));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        throwable.printStackTrace();
        return RetryConstraint.CANCEL;
    }
}
