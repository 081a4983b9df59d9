/*
 * Walks the first-run guide end to end: its list of section headers and brands, a brand's nearby
 * stores, marking and unmarking a favourite store, and continuing to the main screen. The test
 * works on the stores the harness downloads, launches each screen itself from the intent the
 * previous one queued, and polls with waitUntil wherever a result arrives later. rows turns the
 * guide's RecyclerView children into comparable strings and row maps such a string back to its
 * child by the same index; storeRow and assertLook find and check a row of the nearby-store list.
 */
package cz.braletix.akcniceny.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.view.guidefavoritestore.BrandView;
import cz.braletix.akcniceny.view.guidefavoritestore.FavoriteStoreView;
import cz.braletix.akcniceny.view.guidefavoritestore.HeaderView;
import cz.braletix.akcniceny.view.guidefavoritestore.SectionHeaderView;
import cz.braletix.akcniceny.view.storenearby.StoreNearbyItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppHarness {

    @Test
    public void guideLeadsToABrandsStoresWhoseTapsMakeFavouritesAndOnToTheMainScreen() throws Throwable {
        downloadStores();
        GuideActivity guide = launch(GuideActivity.class);
        RecyclerView list = guide.findViewById(R.id.guide);
        View continueBt = guide.findViewById(R.id.continueBt);
        // Before any favourite exists, continue stays disabled and there is no favourites section.
        assertEquals(Arrays.asList("info", "Supermarkety", "brand 1", "brand 2", "Hypermarkety", "brand 3", "brand 4",
                "Drogerie", "brand 5"), rows(list));
        assertFalse(continueBt.isEnabled());

        row(list, "brand 1").performClick();
        // Tapping a brand only queues StoreNearbyActivity_ with the brand id as a long extra; the
        // test launches it with that intent while the guide stays open, so later checks can read
        // both screens.
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(StoreNearbyActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(1L, intent.getLongExtra("brand_id", 0));
        StoreNearbyActivity stores = launch(StoreNearbyActivity_.class, intent);
        RecyclerView storeList = stores.findViewById(R.id.stores);

        // The fix is delivered and the looper idled before the closest-stores button is pressed.
        giveFix(49.2065, 16.5960);
        shadowOf(stores.getMainLooper()).idle();
        View progress = stores.findViewById(R.id.progress);
        storeList.findViewById(R.id.closestStores).performClick();
        // Progress shows as soon as the button is tapped; the wait then needs both progress gone
        // and the exact sorted list.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // nearest first, below the button and the info box
        List<String> nearestFirst = Arrays.asList("Najít nejbližší obchody", "Obchody seřazené podle vzdálenosti od zadané adresy:",
                "Kounicova 45, Brno", "Masarykova 12, Brno", "Vinohradská 28, Praha");
        waitUntil(() -> progress.getVisibility() == View.GONE && texts(storeList).equals(nearestFirst));

        // An unselected store shows the gray plus icon and a gray address; the tap saves the
        // favourite later, hence the wait, and the row then shows the red remove icon and a red
        // address.
        assertLook(storeRow(storeList, "Kounicova 45, Brno"), R.drawable.icon_plus_gray, R.color.mainGray);
        storeRow(storeList, "Kounicova 45, Brno").performClick();
        waitUntil(() -> store(102).isFavorite());
        assertLook(storeRow(storeList, "Kounicova 45, Brno"), R.drawable.icon_remove_red, R.color.mainRed);

        // The guide follows the new favourite: a favourites section appears above the brand
        // sections and continue becomes enabled.
        waitUntil(continueBt::isEnabled);
        assertEquals(Arrays.asList("info", "Oblíbené obchody", "Kounicova 45, Brno", "Supermarkety", "brand 1", "brand 2",
                "Hypermarkety", "brand 3", "brand 4", "Drogerie", "brand 5"), rows(list));
        // Removing the store through the guide's own row button clears the favourite, disables
        // continue and drops the section, so index 1 is again the first brand section.
        row(list, "Kounicova 45, Brno").findViewById(R.id.removeFromFavorites).performClick();
        waitUntil(() -> !continueBt.isEnabled());
        assertEquals("Supermarkety", rows(list).get(1));
        assertFalse(store(102).isFavorite());

        // A second favourite re-enables continue; continuing starts MainActivity and finishes the
        // guide, and the main screen then loads its deals.
        storeRow(storeList, "Masarykova 12, Brno").performClick();
        waitUntil(continueBt::isEnabled);
        continueBt.performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        View deals = launch(MainActivity.class, main).getWindow().getDecorView();
        waitUntil(() -> texts(deals).contains("Máslo 250 g"));
    }

    /**
     * Compares the state icon by the resource id it was created from, and the address colour with
     * the colour resource resolved through the row's context.
     */
    private static void assertLook(StoreNearbyItemView row, int icon, int color) {
        ImageView state = row.findViewById(R.id.addedState);
        assertEquals(icon, shadowOf(state.getDrawable()).getCreatedFromResId());
        assertEquals(row.getContext().getColor(color), ((TextView) row.findViewById(R.id.address)).getCurrentTextColor());
    }

    /**
     * Only StoreNearbyItemView children are checked, so the button and info rows are skipped;
     * returns null when no attached row shows the address.
     */
    private static StoreNearbyItemView storeRow(RecyclerView list, String address) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof StoreNearbyItemView && texts(child).contains(address)) {
                return (StoreNearbyItemView) child;
            }
        }
        return null;
    }

    /** The guide's rows: "info", section titles, "brand id", favourite stores' addresses. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof HeaderView) {
                rows.add("info");
            } else if (child instanceof SectionHeaderView) {
                rows.add(((TextView) child.findViewById(R.id.headerText)).getText().toString());
            } else if (child instanceof BrandView) {
                // Brands are reported by id, read from the item the view is bound to, not by name.
                rows.add("brand " + ((Brand) ((BrandView) child).getItem().item).getId());
            } else if (child instanceof FavoriteStoreView) {
                rows.add(((TextView) child.findViewById(R.id.storeAddress)).getText().toString());
            }
        }
        return rows;
    }

    private static ViewGroup row(RecyclerView list, String name) {
        // The index from rows is used as a child index, which matches only while every child is
        // one of the four types rows records.
        return (ViewGroup) list.getChildAt(rows(list).indexOf(name));
    }
}
