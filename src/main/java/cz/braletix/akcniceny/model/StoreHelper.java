package cz.braletix.akcniceny.model;

import android.location.Location;

import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Store helpers. Writes are queued as async transactions and are not yet applied when the method
 * returns.
 */
public class StoreHelper {
    /**
     * Remove store from favorits
     * @param storeId store id
     */
    public static void removeFavorite(final long storeId) {
        Realm db = RealmHelper.getDb();
        db.executeTransactionAsync(realm -> {
            Store store = realm.where(Store.class).equalTo("id", storeId).findFirst();
            if (store != null) {
                store.setFavorite(false);
            }
        });
        db.close();
    }

    /**
     * Add store to favorits
     * @param storeId store id
     */
    public static void addFavorite(final long storeId) {
        Realm db = RealmHelper.getDb();
        db.executeTransactionAsync(realm -> {
            Store store = realm.where(Store.class).equalTo("id", storeId).findFirst();
            if (store != null) {
                store.setFavorite(true);
            }
        });
        db.close();
    }

    /**
     * Sets opposite of store's favorit state
     * i.e. true => false, false => true
     * @param storeId store id
     */
    public static void toggleFavorite(final long storeId) {
        Realm db = RealmHelper.getDb();
        db.executeTransactionAsync(realm -> {
            Store store = realm.where(Store.class).equalTo("id", storeId).findFirst();
            if (store != null) {
                store.setFavorite(!store.isFavorite());
            }
        });
        db.close();
    }

    /**
     * Clear distance net result for all stores.
     */
    public static void clearDistance() {
        Realm db = RealmHelper.getDb();
        db.executeTransactionAsync(realm -> {
            // A negative distance marks "not computed"; only stores with a real value are touched,
            // so reset ones are skipped.
            RealmResults<Store> stores = realm.where(Store.class).greaterThanOrEqualTo("distance", 0.0).findAll();
            for (Store store : stores) {
                store.setDistance(-1.0);
            }
        });
        db.close();
    }

    /**
     * Calculates and return the distance between current user location and
     * store's lat/long location.
     * @param currentLocation current user location
     * @param storeLat store latitude
     * @param storeLong store longitude
     * @return distance in meters
     */
    public static float calculateDistance(Location currentLocation, final double storeLat, final double storeLong) {
        // The provider name is only a label; distanceTo needs just the latitude and longitude.
        Location storeLocation = new Location("store");
        storeLocation.setLatitude(storeLat);
        storeLocation.setLongitude(storeLong);

        // Throws NullPointerException if currentLocation is null.
        return currentLocation.distanceTo(storeLocation);

    }
}
