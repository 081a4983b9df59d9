// Stand-in for Firebase JobDispatcher's Trigger factory: executionWindow only (no content-URI or immediate triggers).
package com.firebase.jobdispatcher;

public final class Trigger {
    private Trigger() {
    }

    /** A window of {@code windowStart}..{@code windowEnd} seconds from now. */
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        // Unchecked here; the library rejects a negative start or an end before start.
        return new JobTrigger(windowStart, windowEnd);
    }
}
