/*
 * Realm object pairing a day label with its FromToHours span; Store keeps a list of these in
 * openingHours.
 */
package cz.braletix.akcniceny.model.database.brand;

import io.realm.RealmObject;

public class OpeningHours extends RealmObject {
    private String day;
    private FromToHours fromToHours;

    public String getDay() {
        return day;
    }

    public void setDay(final String day) {
        this.day = day;
    }

    public FromToHours getFromToHours() {
        return fromToHours;
    }

    public void setFromToHours(final FromToHours fromToHours) {
        this.fromToHours = fromToHours;
    }
}
