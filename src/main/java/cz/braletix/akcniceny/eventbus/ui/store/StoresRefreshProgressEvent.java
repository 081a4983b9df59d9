/*
 * Immutable event carrying whether a store refresh is in progress, fixed once at construction.
 */
package cz.braletix.akcniceny.eventbus.ui.store;

public class StoresRefreshProgressEvent {

    public final boolean isInProgress;

    public StoresRefreshProgressEvent(boolean isInProgress) {
        this.isInProgress = isInProgress;
    }

}
