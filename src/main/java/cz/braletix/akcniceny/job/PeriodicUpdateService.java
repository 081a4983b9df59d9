/*
 * A JobService that, on each start, reads the downloadAutomatically flag (default true) and, if it
 * is set, queues a favourite-stores refresh job on a shared job manager.
 */
package cz.braletix.akcniceny.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import cz.braletix.akcniceny.job.deal.RefreshFavoriteStoresJob_;

public class PeriodicUpdateService extends JobService {
    public static final String TAG = PeriodicUpdateService.class.getSimpleName();
    private static JobManager jobManager;

    @Override
    public boolean onStartJob(JobParameters job) {
        Log.d(TAG, "onStartJob: PeriodicUpdateService");
        // Reads the "Pref" file directly, so the key name must match the one written elsewhere.
        boolean update = this.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                .getBoolean("downloadAutomatically", true);

        if (update) {
            Configuration.Builder builder = new Configuration.Builder(this)
                    .minConsumerCount(1)//always keep at least one consumer alive
                    .maxConsumerCount(1)
                    .loadFactor(1)
                    .consumerKeepAlive(120);//wait 2 minute
            // The JobManager is created on the first start, with a single consumer, and serves
            // every later start.
            if (jobManager == null) {
                jobManager = new JobManager(builder.build());
            }
            jobManager.addJobInBackground(RefreshFavoriteStoresJob_.getInstance_(this));
        }

        // Returning false reports the work as done, since the refresh runs on the job manager
        // rather than in this service.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning false asks the dispatcher not to reschedule after a stop.
        return false;
    }
}
