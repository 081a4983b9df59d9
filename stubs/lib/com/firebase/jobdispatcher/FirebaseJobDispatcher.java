// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher: records scheduled jobs in a process-wide list instead of
// handing them to Google Play services; nothing runs them. A test reads getScheduledJobs() and runs a job by calling the
// service's onStartJob(job) itself. A job replaces a recorded one with the same tag when it has replaceCurrent; without
// it the recorded one is kept.
package com.firebase.jobdispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FirebaseJobDispatcher {
    private static final List<Job> SCHEDULED = new ArrayList<>();

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Never throws, unlike the library's mustSchedule, which throws ScheduleFailedException when
     * scheduling fails.
     */
    public void mustSchedule(Job job) {
        synchronized (SCHEDULED) {
            for (Iterator<Job> it = SCHEDULED.iterator(); it.hasNext(); ) {
                if (it.next().getTag().equals(job.getTag())) {
                    if (!job.shouldReplaceCurrent()) {
                        return;
                    }
                    it.remove();
                }
            }
            SCHEDULED.add(job);
        }
    }

    /** A copy of the jobs recorded so far, in scheduling order. */
    public static List<Job> getScheduledJobs() {
        synchronized (SCHEDULED) {
            return new ArrayList<>(SCHEDULED);
        }
    }
}
