// Stand-in for Firebase JobDispatcher's JobService: a Service whose onStartJob/onStopJob the host calls. Nothing calls
// them here (tests call onStartJob with a recorded Job); onBind returns null.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    /** Returns true while work for the job is still running. */
    public abstract boolean onStartJob(JobParameters job);

    /** Returns true if the job should be retried. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        // The library returns its own binder instead.
        return null;
    }
}
