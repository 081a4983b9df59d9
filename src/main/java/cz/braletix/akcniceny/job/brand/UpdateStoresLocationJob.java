/*
 * Recomputes each stored Store's distance from a given latitude and longitude, then sets each
 * Brand's distance to that of its nearest store. A caller gets an instance through the wiring
 * subclass, sets values with the chained with* setters, and hands it to the job queue, where onRun
 * reads the coordinate fields. The first Realm transaction blocks while it writes store distances.
 * The second, asynchronous transaction reads them back sorted to pick each brand's minimum. Any
 * throwable cancels the job without retry, and cancellation posts a failure event.
 */
package cz.braletix.akcniceny.job.brand;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import cz.braletix.akcniceny.client.ApiClient;
import cz.braletix.akcniceny.eventbus.network.UpdateStoresLocationFailed;
import cz.braletix.akcniceny.job.Priority;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.util.ClientFailReason;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean
public class UpdateStoresLocationJob extends Job {
    public static final String TAG = UpdateStoresLocationJob.class.getSimpleName();

    protected UpdateStoresLocationJob() {
        // Jobs in the same group run one after another in the job queue, so two location updates
        // never interleave their writes. The job waits until a network is available.
        super(new Params(Priority.MID).groupBy(TAG).requireNetwork());
    }

    private long brandId;
    /**
     * Latitude and longitude stay 0.0 unless set, and onRun then measures from that point.
     */
    private double latitude;
    private double longitude;
    private int count = 10;

    @Bean
    ApiClient client;

    /**
     * Each with* setter returns this, so calls can be chained before the job is queued.
     */
    public UpdateStoresLocationJob withBrandId(long brandId) {
        this.brandId = brandId;
        return this;
    }

    @SuppressWarnings("unused")
    public UpdateStoresLocationJob withLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    @SuppressWarnings("unused")
    public UpdateStoresLocationJob withLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    @SuppressWarnings("unused")
    public UpdateStoresLocationJob withCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public void onAdded() {
        Log.d(TAG, "onAdded: " + TAG);
    }

    @Override
    public void onRun() throws Throwable {
        Realm db = RealmHelper.getDb();

        // The provider string is only a label; the coordinates set next are what the distance
        // calculation uses.
        final Location currentLocation = new Location("currentLocation");
        currentLocation.setLatitude(latitude);
        currentLocation.setLongitude(longitude);

        // The store distances are committed before the brand transaction below is queued.
        db.executeTransaction(r -> {
            // Every store is updated, whatever its brand, so the brand step below finds a fresh
            // distance on each one.
            RealmResults<Store> stores = r.where(Store.class).findAll();
            for (Store store : stores) {
                float distance = StoreHelper.calculateDistance(currentLocation, store.getLatitude(), store.getLongitude());
                store.setDistance(distance);
            }
        });

        // Depends on the distances from the first transaction, which is already committed.
        db.executeTransactionAsync(r -> {
            RealmResults<Brand> brands = r.where(Brand.class).findAll();
            for (Brand brand : brands) {
                // The brand id is a string, so it is parsed to long to match the store's brandId;
                // a non-numeric id throws NumberFormatException inside the transaction. The
                // ascending sort puts the nearest store first, so stores at 1200 and 350 give the
                // brand 350.
                RealmResults<Store> closestStores = r.where(Store.class).equalTo("brandId", Long.parseLong(brand.getId())).findAllSorted("distance", Sort.ASCENDING);
                // A brand with no stores keeps its previous distance.
                if (closestStores.size() > 0) {
                    Store store = closestStores.first();
                    brand.setDistance(store.getDistance());
                }
            }
        });

        // Close failures are only printed, so they never fail the job.
        try {
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Turns the job queue's cancel reason into a message for subscribers of the failure event.
        EventBus.getDefault().post(new UpdateStoresLocationFailed().withMessage(ClientFailReason.FromJobCode(cancelReason)));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        throwable.printStackTrace();
        // The first throwable cancels the job instead of retrying, which leads to onCancel.
        return RetryConstraint.CANCEL;
    }
}
