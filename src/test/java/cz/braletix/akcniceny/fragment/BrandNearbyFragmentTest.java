/*
 * Covers the nearby-brands screen of MainActivity: after a location fix it lists brands nearest
 * first with rounded distances, filters them by a search text, rebuilds once when a brand's
 * distance changes, and opens a brand's stores with today's hours. openBrands sets up stores and
 * one favourite, launches the main screen and switches to the brands tab. shown idles the main
 * looper before reading the fragment in the container, so navigation and list updates have run
 * before each check.
 */
package cz.braletix.akcniceny.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.EditText;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.view.StringHelper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrandNearbyFragmentTest extends AppHarness {

    /**
     * Set by openBrands and read by shown, so shown works only after openBrands.
     */
    private MainActivity main;

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView openBrands() throws Throwable {
        downloadStores();
        StoreHelper.addFavorite(101);
        main = launch(MainActivity.class);
        main.findViewById(R.id.navBrands).performClick();
        assertTrue(shown() instanceof BrandNearbyFragment);
        return main.findViewById(R.id.brands);
    }

    @Test
    public void aFixListsBrandsNearestFirstFilteredByNameAndABrandShowsItsStores() throws Throwable {
        RecyclerView brands = openBrands();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        giveFix(49.1951, 16.6068);
        // The farthest brand's "3 km" appearing shows that the distance-sorted list has been
        // drawn.
        waitUntil(() -> texts(brands).contains("3 km"));

        // Distances below a kilometre read in metres and larger ones in whole kilometres, as the
        // expected texts show.
        assertEquals(Arrays.asList("Obchody v okolí", "Kapka", "315 m", "Vlnka", "385 m", "Hvězda", "991 m",
                "Obzor", "2 km", "Kolos", "3 km"), texts(main.findViewById(R.id.container)));
        EditText search = brands.getChildAt(0).findViewById(R.id.searchBarEditText);
        // The filter matches a substring regardless of case: "KA" keeps Kapka and Vlnka and drops
        // the rest.
        search.setText("KA");
        shown();
        assertEquals(Arrays.asList("KA", "Kapka", "315 m", "Vlnka", "385 m"), texts(brands));
        // rebuilds counts list rebuilds from here on; changing brand "5", shown as Kapka, to 300
        // in the database gives exactly one rebuild and the new "300 m", with the filter kept.
        AtomicInteger rebuilds = rebuilds(brands);
        db().executeTransaction(r -> r.where(Brand.class).equalTo("id", "5").findFirst().setDistance(300));
        shown();
        assertEquals(1, rebuilds.get());
        assertEquals(Arrays.asList("KA", "Kapka", "300 m", "Vlnka", "385 m"), texts(brands));

        // Child 2 is Vlnka's row, after the search header at 0 and Kapka's row at 1.
        brands.getChildAt(2).performClick();
        assertTrue(shown() instanceof BrandStoresNearbyFragment);
        // Expected hours depend on the weekday, read with the app's own day formatter so the test
        // passes on any day; one store is closed on Sundays, and a store over 10 km away reads
        // "více než 10 km".
        boolean sunday = StringHelper.dayFormatter.format(new Date()).equals("Sunday");
        String hours = sunday ? "8:00–20:00" : "7:00–21:00";
        assertEquals(Arrays.asList("Obchody v okolí", "Vlnka", "Masarykova 12, Brno", hours, "385 m",
                "Vlnka", "Kounicova 45, Brno", sunday ? "Zavřeno" : hours, "1 km",
                "Vlnka", "Vinohradská 28, Praha", hours, "více než 10 km"), texts(main.findViewById(R.id.container)));

        // The home item on the options panel returns to the brands list, which still holds its
        // brands.
        assertTrue(main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        assertTrue(shown() instanceof BrandNearbyFragment);
        assertTrue(texts(main.findViewById(R.id.brands)).contains("Kapka"));
    }

    @Test
    public void brandsWithoutStoresOrWithANegativeDistanceAreLeftOut() throws Throwable {
        RecyclerView brands = openBrands();
        // A negative distance on brand "3" hides Obzor; with no fix given in this test the
        // remaining brands show "0 m".
        db().executeTransaction(r -> r.where(Brand.class).equalTo("id", "3").findFirst().setDistance(-1));
        waitUntil(() -> !texts(brands).contains("Obzor"));
        assertEquals(Arrays.asList("Vlnka", "0 m", "Hvězda", "0 m", "Kolos", "0 m", "Kapka", "0 m"), texts(brands));
    }
}
