/*
 * Checks the Czech texts that StringHelper builds for distances and for today's opening hours,
 * using the app context for resources.
 */
package cz.braletix.akcniceny.view;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.model.database.brand.FromToHours;
import cz.braletix.akcniceny.model.database.brand.OpeningHours;

import io.realm.RealmList;

import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringHelperTest extends AppHarness {

    @Test
    public void distancesShowInMetresWholeKilometresOrMoreThanTen() {
        // Metres are truncated, so 999.9 gives 999 m. Whole kilometres are truncated up to 9999.9,
        // 10000 and above give the over-ten text, and -1 gives an empty string.
        assertEquals("0 m", StringHelper.getDistance(app, 0));
        assertEquals("999 m", StringHelper.getDistance(app, 999.9));
        assertEquals("1 km", StringHelper.getDistance(app, 1000));
        assertEquals("9 km", StringHelper.getDistance(app, 9999.9));
        assertEquals("více než 10 km", StringHelper.getDistance(app, 10000));
        assertEquals("", StringHelper.getDistance(app, -1));
    }

    @Test
    public void todayWithMissingHoursIsClosedAndADayNotListedIsBlank() {
        // Today's day name comes from the helper's own formatter. The lower-case variant below
        // shows that the day match ignores case.
        String today = StringHelper.dayFormatter.format(new Date());
        assertEquals("Zavřeno", StringHelper.getTodayOpen(app, hours(today, "7:00", "")));
        assertEquals("Zavřeno", StringHelper.getTodayOpen(app, hours(today.toLowerCase(), null, "21:00")));
        // A list without an entry for today yields an empty string, not the closed text.
        assertEquals("", StringHelper.getTodayOpen(app, hours("Someday", "7:00", "21:00")));
    }

    /**
     * Builds a one-entry hours list, where a null or empty from or to time can be passed.
     */
    private static RealmList<OpeningHours> hours(String day, String from, String to) {
        FromToHours fromTo = new FromToHours();
        fromTo.setFrom(from);
        fromTo.setTo(to);
        OpeningHours hours = new OpeningHours();
        hours.setDay(day);
        hours.setFromToHours(fromTo);
        RealmList<OpeningHours> list = new RealmList<>();
        list.add(hours);
        return list;
    }
}
