// Stand-in for Firebase JobDispatcher's JobTrigger: only the execution-window kind (seconds from scheduling).
package com.firebase.jobdispatcher;

public class JobTrigger {
    final int windowStart;
    final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
