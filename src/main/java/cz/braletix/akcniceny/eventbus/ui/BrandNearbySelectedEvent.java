/*
 * Immutable event carrying the selected brand's string id, fixed at construction.
 */
package cz.braletix.akcniceny.eventbus.ui;

public class BrandNearbySelectedEvent {

    public final String brandId;

    public BrandNearbySelectedEvent(String brandId) {
        this.brandId = brandId;
    }
}
