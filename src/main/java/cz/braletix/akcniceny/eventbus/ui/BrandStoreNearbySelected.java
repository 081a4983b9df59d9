/*
 * Immutable event carrying the selected store's numeric id, fixed at construction.
 */
package cz.braletix.akcniceny.eventbus.ui;

public class BrandStoreNearbySelected {

    public final long storeId;

    public BrandStoreNearbySelected(long storeId) {
        this.storeId = storeId;
    }
}
