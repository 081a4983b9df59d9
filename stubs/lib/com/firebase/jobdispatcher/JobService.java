// Stand-in for Firebase JobDispatcher's JobService: a Service whose onStartJob/onStopJob the host calls. Nothing calls
// them here (tests call onStartJob with a recorded Job); jobFinished is a no-op and onBind returns null.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL_RETRY = 1;
    public static final int RESULT_FAIL_NORETRY = 2;

    /** Returns true while work for the job is still running (then call jobFinished). */
    public abstract boolean onStartJob(JobParameters job);

    /** Returns true if the job should be retried. */
    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
