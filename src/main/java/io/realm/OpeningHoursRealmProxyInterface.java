package io.realm;

import cz.braletix.akcniceny.model.database.brand.FromToHours;

/**
 * Get and set pairs for one day's opening hours: a day string and a single linked FromToHours
 * interval.
 */
public interface OpeningHoursRealmProxyInterface {
    public String realmGet$day();
    public void realmSet$day(String value);
    public FromToHours realmGet$fromToHours();
    public void realmSet$fromToHours(FromToHours value);
}
