/*
 * Gives typed access to the shared preferences file "Pref". Each method returns a field object for
 * one key with the same default the Pref interface declares, and reads and writes go through get
 * and put on that object.
 */
package cz.braletix.akcniceny;

import android.content.Context;

import cz.braletix.akcniceny.client.service.DealsService;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class Pref_
        extends SharedPreferencesHelper {

    public Pref_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        super(context.getSharedPreferences("Pref", 0));
    }

    public LongPrefField lastSelectedStore() {
        return longField("lastSelectedStore", -1L);
    }

    public BooleanPrefField brandsInitialized() {
        return booleanField("brandsInitialized", false);
    }

    public StringPrefField lastRefreshed() {
        return stringField("lastRefreshed", "");
    }

    public BooleanPrefField downloadAutomatically() {
        return booleanField("downloadAutomatically", true);
    }

    public StringPrefField endpoint() {
        return stringField("endpoint", DealsService.ENDPOINT);
    }

}
