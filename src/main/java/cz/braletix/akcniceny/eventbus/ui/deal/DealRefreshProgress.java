/*
 * Event carrying whether a deal refresh is running; DealsFragment mirrors it on its swipe-refresh
 * spinner.
 */
package cz.braletix.akcniceny.eventbus.ui.deal;

public class DealRefreshProgress {

    public final boolean isInProgress;

    public DealRefreshProgress(boolean isInProgress) {
        this.isInProgress = isInProgress;
    }
}
