/*
 * Fetches one store's deals and saves them through DealsHelper, treating any unsuccessful HTTP
 * status as an error. Failures are thrown, not ignored. The exception reaches
 * shouldReRunOnThrowable, which cancels the job, and onCancel then posts GetDealsFailedEvent. No
 * event is posted on success. Without a group, several of these jobs can run at the same time.
 */
package cz.braletix.akcniceny.job.deal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import cz.braletix.akcniceny.client.ApiClient;
import cz.braletix.akcniceny.eventbus.network.GetDealsFailedEvent;
import cz.braletix.akcniceny.job.Priority;
import cz.braletix.akcniceny.model.DealsHelper;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.model.network.wrapper.DealsWrapper;
import cz.braletix.akcniceny.util.ClientFailReason;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

@EBean
public class GetDealsJob extends Job {
    public static final String TAG = GetDealsJob.class.getSimpleName();

    protected GetDealsJob() {
        // No groupBy here, so these jobs are not serialized against each other.
        super(new Params(Priority.MID).requireNetwork());
    }

    /**
     * Stays 0 unless withStoreId is called.
     */
    private long storeId;

    public GetDealsJob withStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    @Bean
    ApiClient client;

    @Override
    public void onAdded() {
        Log.d(TAG, "onAdded: " + TAG);
    }

    @Override
    public void onRun() throws Throwable {
        Call<DealsWrapper> dealsWrapperCall = client.getService().dealsByStoreId(storeId);
        Response<DealsWrapper> dealsWrapperResponse = dealsWrapperCall.execute();

        if (!dealsWrapperResponse.isSuccessful()) {
            int code = dealsWrapperResponse.code();
            // Throwing sends every unsuccessful status, for example 404 or 500, through
            // cancellation and the failure event.
            throw new RuntimeException("GET brand categories with code: " + code);
        } else {
            Log.d(TAG, "GET Deals for store complete");
            DealsWrapper dealsWrapper = dealsWrapperResponse.body();
            List<Deal> storeDeals = dealsWrapper.deals;
            // Reached only on success, so DealsHelper never receives a failed response's body.
            DealsHelper.updateDealsForStore(storeId, storeDeals);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        EventBus.getDefault().post(new GetDealsFailedEvent().withMessage(ClientFailReason.FromJobCode(cancelReason)));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        throwable.printStackTrace();
        return RetryConstraint.CANCEL;
    }
}
