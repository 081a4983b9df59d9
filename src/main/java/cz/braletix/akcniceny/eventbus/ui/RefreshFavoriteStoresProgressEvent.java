/*
 * Immutable event carrying a single float progress value fixed at construction.
 */
package cz.braletix.akcniceny.eventbus.ui;

public class RefreshFavoriteStoresProgressEvent {

    public final float progress;

    public RefreshFavoriteStoresProgressEvent(float progress) {
        this.progress = progress;
    }
}
