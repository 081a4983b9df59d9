// Stand-in for Firebase JobDispatcher's JobTrigger: only the execution-window kind (seconds from scheduling).
package com.firebase.jobdispatcher;

public class JobTrigger {
    private final int windowStart;
    private final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public int getWindowStart() {
        return windowStart;
    }

    public int getWindowEnd() {
        return windowEnd;
    }

    @Override
    public String toString() {
        return "JobTrigger[" + windowStart + "s.." + windowEnd + "s]";
    }
}
