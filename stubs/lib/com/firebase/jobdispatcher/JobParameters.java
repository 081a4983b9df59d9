// Stand-in for Firebase JobDispatcher's JobParameters: what a JobService is told about the job it runs.
package com.firebase.jobdispatcher;

public interface JobParameters {
    /** The job's tag. */
    String getTag();

    /** The class name of the JobService that runs the job. */
    String getService();
}
