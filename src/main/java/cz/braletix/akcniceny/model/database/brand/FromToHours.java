/*
 * Realm object holding one opening span as two strings, stored as given with no parsing or format
 * check.
 */
package cz.braletix.akcniceny.model.database.brand;

import io.realm.RealmObject;

public class FromToHours extends RealmObject {
    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public void setFrom(final String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(final String to) {
        this.to = to;
    }
}
