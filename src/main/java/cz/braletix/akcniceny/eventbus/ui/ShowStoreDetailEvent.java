/*
 * Immutable event carrying the numeric id of the store to show.
 */
package cz.braletix.akcniceny.eventbus.ui;

public class ShowStoreDetailEvent {

    public final long storeId;

    public ShowStoreDetailEvent(long storeId) {
        this.storeId = storeId;
    }
}
