/*
 * Formats store values for display. A distance in meters becomes a short localized string, and a
 * list of opening-hours records is searched for one day and shown either as open from-to hours or
 * as closed. Day matching uses the English day names produced by dayFormatter, compared
 * case-insensitively.
 */
package cz.braletix.akcniceny.view;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.database.brand.OpeningHours;

import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class for providing some direct methods, which allow avoiding repetition of code
 */
public class StringHelper {

    /**
     * The pattern EEEE with Locale.US gives full English day names such as Monday on any device
     * language, so the result can be compared against the day strings in OpeningHours.
     */
    public static final SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE", Locale.US);

    @NonNull
    public static String getDistance(Context context, double distance) {
        // The cast truncates toward zero, so 999.9 becomes 999 and is shown in meters. A negative
        // value matches no branch and the method returns the empty string.
        int intDistance = (int) distance;
        String stringDistance = "";

        if (intDistance >= 0 && intDistance < 1000) {
            stringDistance = String.valueOf(intDistance) +
                    context.getString(R.string.measure_meters);
        }
        else if (intDistance >= 1000 && intDistance < 10000) {
            // Integer division drops the remainder, so 1999 shows as 1 and 9999 shows as 9
            // kilometers.
            stringDistance = String.valueOf(intDistance / 1000) +
                    context.getString(R.string.measure_kms);
        }
        else if (intDistance >= 10000) {
            // From 10000 on, the number itself is not shown and the fixed measure_more_than text
            // is used.
            stringDistance = context.getString(R.string.measure_more_than);
        }

        return stringDistance;
    }

    /**
     * Gets info for today (the day of the call) from opening hours
     */
    public static String getTodayOpen(Context context, RealmList<OpeningHours> openingHours) {
        return getOpen(context, openingHours, dayFormatter.format(new Date()));
    }

    /**
     * Gets info for the given day ("Monday" ...) from opening hours
     */
    public static String getOpen(Context context, RealmList<OpeningHours> openingHours, String dayName) {
        String openedOnDay = "";

        // The loop stops at the first record whose day matches, so later records for the same day
        // are ignored; if no record matches, the empty string is returned.
        for(OpeningHours openingHour : openingHours) {

            if (!openingHour.getDay().equalsIgnoreCase(dayName)) {
                continue;
            }

            String from = openingHour.getFromToHours().getFrom();
            String to = openingHour.getFromToHours().getTo();

            // A null or empty from or to value is shown as closed for that day.
            if (from == null || to == null || from.length() == 0 || to.length() == 0) {
                openedOnDay = context.getString(R.string.store_nearby_opening_hours_closed);
                break;
            }

            // from and to are passed in that order as the format arguments of
            // store_nearby_opening_hours.
            openedOnDay = context.getString(R.string.store_nearby_opening_hours, from, to);
            break;
        }

        return openedOnDay;
    }

}
