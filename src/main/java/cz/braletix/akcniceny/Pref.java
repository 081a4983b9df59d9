package cz.braletix.akcniceny;

import cz.braletix.akcniceny.client.service.DealsService;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * App settings, stored in the shared preferences file "Pref".
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface Pref {
    /**
     * Store whose deals are shown; -1 until one is chosen.
     */
    @DefaultLong(-1)
    long lastSelectedStore();

    /**
     * Read by SplashActivity: while this is false, InitJob is queued on every launch.
     */
    @DefaultBoolean(false)
    boolean brandsInitialized();

    /**
     * Day of the last favourite stores refresh as yyMMdd.
     */
    @DefaultString("")
    String lastRefreshed();

    /**
     * Reads as true when it has never been written.
     */
    @DefaultBoolean(true)
    boolean downloadAutomatically();

    /**
     * Base URL of the deals API.
     */
    @DefaultString(DealsService.ENDPOINT)
    String endpoint();
}
