/*
 * Checks how the nearby-stores screen for brand 1 orders its stores by a typed address. Typing
 * goes to the geocoder, whose refusal clears the distances and shows a not-found toast. The test
 * then calls the header's locationReceived callback directly, once with a hand-built result and
 * once with an empty array, to drive the found and not-found paths without a network geocoder.
 */
package cz.braletix.akcniceny.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.maps.model.Geometry;
import com.google.maps.model.GeocodingResult;
import com.google.maps.model.LatLng;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.view.storenearby.SearchHeaderView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class StoreNearbyActivityTest extends AppHarness {

    @Test
    public void anAddressIsGeocodedAndItsPositionOrdersTheStores() throws Throwable {
        downloadStores();
        StoreNearbyActivity activity = launch(StoreNearbyActivity_.class,
                StoreNearbyActivity_.intent(app).extra("brand_id", 1L).get());
        RecyclerView list = activity.findViewById(R.id.stores);
        View progress = activity.findViewById(R.id.progress);
        // The list's first child is the search header, which holds the address field and receives
        // the geocoder's results.
        SearchHeaderView header = (SearchHeaderView) list.getChildAt(0);

        // the placeholder key makes the geocoder refuse: "not found", after the distances are cleared
        ((EditText) header.findViewById(R.id.address)).setText("Praha");
        waitUntil(() -> "Adresa nenalezena".equals(ShadowToast.getTextOfLatestToast()) && progress.getVisibility() == View.GONE);
        // -1 is the cleared distance, and with it the list holds nothing but the typed address.
        assertEquals(-1, store(101).getDistance(), 0);
        assertEquals(Arrays.asList("Praha"), texts(list));

        GeocodingResult praha = new GeocodingResult();
        praha.geometry = new Geometry();
        praha.geometry.location = new LatLng(50.0770, 14.4420);
        // One result with a location orders the stores by distance from it, so the expected list
        // starts with the Praha address.
        header.locationReceived(new GeocodingResult[]{praha});
        // Five texts are the typed address, the info line and the three stores.
        waitUntil(() -> texts(list).size() == 5 && progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Praha", "Obchody seřazené podle vzdálenosti od zadané adresy:",
                "Vinohradská 28, Praha", "Kounicova 45, Brno", "Masarykova 12, Brno"), texts(list));

        // An empty result array counts as not found: a second toast appears and progress ends
        // hidden.
        header.locationReceived(new GeocodingResult[0]);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
