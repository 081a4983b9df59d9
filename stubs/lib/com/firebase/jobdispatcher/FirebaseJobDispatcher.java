// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher: records scheduled jobs in a process-wide list instead of
// handing them to Google Play services; nothing runs them. A test reads getScheduledJobs() and runs a job by calling the
// service's onStartJob(job) itself. A job replaces a recorded one with the same tag when it has replaceCurrent; without
// it the recorded one is kept.
package com.firebase.jobdispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private static final List<Job> SCHEDULED = new ArrayList<>();

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        synchronized (SCHEDULED) {
            for (Iterator<Job> it = SCHEDULED.iterator(); it.hasNext(); ) {
                Job old = it.next();
                if (old.getTag().equals(job.getTag())) {
                    if (!job.shouldReplaceCurrent()) return SCHEDULE_RESULT_SUCCESS;
                    it.remove();
                }
            }
            SCHEDULED.add(job);
        }
        return SCHEDULE_RESULT_SUCCESS;
    }

    public void mustSchedule(Job job) {
        schedule(job);
    }

    public int cancel(String tag) {
        synchronized (SCHEDULED) {
            for (Iterator<Job> it = SCHEDULED.iterator(); it.hasNext(); ) {
                if (it.next().getTag().equals(tag)) it.remove();
            }
        }
        return 0;
    }

    public int cancelAll() {
        clearScheduledJobs();
        return 0;
    }

    public GooglePlayDriver getDriver() {
        return driver;
    }

    /** A copy of the jobs recorded so far, in scheduling order. */
    public static List<Job> getScheduledJobs() {
        synchronized (SCHEDULED) {
            return new ArrayList<>(SCHEDULED);
        }
    }

    public static void clearScheduledJobs() {
        synchronized (SCHEDULED) {
            SCHEDULED.clear();
        }
    }
}
