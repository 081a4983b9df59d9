/*
 * Downloads the deals for one store, saves them through DealsHelper, and then tells listeners that
 * the deal refresh has stopped. The store id is set with withStoreId before the job is queued, and
 * onRun makes a blocking request on the job's thread. An unsuccessful HTTP status only skips
 * saving. A thrown exception, such as a network error, cancels the job, and onCancel then posts
 * GetDealsForStoreFailed instead of the progress event.
 */
package cz.braletix.akcniceny.job.deal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import cz.braletix.akcniceny.client.ApiClient;
import cz.braletix.akcniceny.eventbus.network.GetDealsForStoreFailed;
import cz.braletix.akcniceny.eventbus.ui.deal.DealRefreshProgress;
import cz.braletix.akcniceny.job.Priority;
import cz.braletix.akcniceny.model.DealsHelper;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.model.network.wrapper.DealsWrapper;
import cz.braletix.akcniceny.util.ClientFailReason;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

@EBean
public class GetDealsForStore extends Job {
    public static final String TAG = GetDealsForStore.class.getSimpleName();

    @Bean
    ApiClient client;

    /**
     * -1 stays in place when withStoreId is never called, and onRun still sends it to the server.
     */
    private long storeId = -1;

    protected GetDealsForStore() {
        // Grouping by TAG makes queued refreshes of this kind run one at a time.
        super(new Params(Priority.HIGH).requireNetwork().groupBy(TAG));
    }

    public GetDealsForStore withStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    @Override
    public void onAdded() {
        Log.d(TAG, "onAdded: " + TAG);
    }

    @Override
    public void onRun() throws Throwable {
        List<Deal> storeDeals = new ArrayList<Deal>(); // dummy

        Call<DealsWrapper> dealsWrapperCall = client.getService().dealsByStoreId(storeId);
        // execute blocks until the response arrives; an IO failure throws here and ends in
        // onCancel.
        Response<DealsWrapper> dealsWrapperResponse = dealsWrapperCall.execute();

        if (dealsWrapperResponse.isSuccessful()) {
            Log.d(TAG, "GET Deals for store complete");
            DealsWrapper dealsWrapper = dealsWrapperResponse.body();
            storeDeals = dealsWrapper.deals;
            DealsHelper.updateDealsForStore(storeId, storeDeals);
            Log.d(TAG, "Persisted deals");
        }

        // Posted after both a successful and an unsuccessful status, so a refresh indicator stops
        // either way; it is skipped when an exception was thrown.
        EventBus.getDefault().post(new DealRefreshProgress(false));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        EventBus.getDefault().post(new GetDealsForStoreFailed().withMessage(ClientFailReason.FromJobCode(cancelReason)));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        throwable.printStackTrace();
        return RetryConstraint.CANCEL;
    }
}
