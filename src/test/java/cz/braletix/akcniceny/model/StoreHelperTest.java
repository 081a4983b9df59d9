/*
 * Checks the distances that the location job writes to stores and brands, the clearing of those
 * distances, and the toggling of a store's favourite flag. After the job runs for brand 1 at a
 * fixed point, each store's distance must match Location.distanceTo from that point to the store
 * within 0.01 m. Brands are checked against their stores' distances or their earlier value.
 */
package cz.braletix.akcniceny.model;

import android.location.Location;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.job.brand.UpdateStoresLocationJob_;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.database.brand.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StoreHelperTest extends AppHarness {

    @Test
    public void theJobSetsStoreAndBrandDistancesAndClearingTakesStoresOffTheList() throws Throwable {
        downloadStores();
        // Brand 6's distance is saved before the job runs, so it can be shown to be unchanged
        // afterwards.
        double brand6 = brand("6").getDistance();
        UpdateStoresLocationJob_.getInstance_(app).withBrandId(1).withLatitude(49.2040).withLongitude(16.6060).onRun();

        Location here = new Location("test");
        here.setLatitude(49.2040);
        here.setLongitude(16.6060);
        // Every store is checked, not only the stores of brand 1.
        for (Store store : db().where(Store.class).findAll()) {
            assertEquals(here.distanceTo(at(store.getLatitude(), store.getLongitude())), store.getDistance(), 0.01);
        }
        // Brand 2 ends at zero, and brands 1 and 4 take the distances of stores 102 and 402.
        assertEquals(0, brand("2").getDistance(), 0.01);
        assertEquals(store(102).getDistance(), brand("1").getDistance(), 0.01);
        assertEquals(store(402).getDistance(), brand("4").getDistance(), 0.01);
        assertEquals(brand6, brand("6").getDistance(), 0);

        StoreHelper.clearDistance();
        // After clearing, every distance is -1, so no store has a distance of zero or more.
        assertEquals(0, db().where(Store.class).greaterThanOrEqualTo("distance", 0D).count());
        assertEquals(-1, store(101).getDistance(), 0);
    }

    @Test
    public void togglingTwiceRestoresTheStore() throws Throwable {
        downloadStores();
        StoreHelper.toggleFavorite(101);
        assertTrue(store(101).isFavorite());
        StoreHelper.toggleFavorite(101);
        assertFalse(store(101).isFavorite());
        assertFalse(store(102).isFavorite());
    }

    private static Brand brand(String id) {
        return db().where(Brand.class).equalTo("id", id).findFirst();
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("store");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
