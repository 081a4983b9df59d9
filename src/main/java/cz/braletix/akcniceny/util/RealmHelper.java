package cz.braletix.akcniceny.util;

import cz.braletix.akcniceny.Appl;

import io.realm.Realm;

/**
 * Gives access to the app's one Realm configuration.
 */
public class RealmHelper {

    /**
     * Retrieves new Realm instance. Please close after using! (use try-with-resource)
     * @return a Realm instance
     */
    public static Realm getDb() {
        // Every call opens a new instance that the caller has to close.
        return Realm.getInstance(Appl.dbConfig);
    }

}
