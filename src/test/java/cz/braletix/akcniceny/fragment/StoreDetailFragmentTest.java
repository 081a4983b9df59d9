/*
 * Walks from the brands list, after a location fix is given, into one store's detail screen, then
 * checks what the screen shows and what each button does. The field main holds the launched
 * activity, so shown() can idle the main looper and return whatever fragment sits in the container
 * after each click. The favourite button is toggled three times. Opening the flyer is checked
 * through the next started intent, and the deals button must both remember the store and switch to
 * the deals fragment.
 */
package cz.braletix.akcniceny.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.model.StoreHelper;

import dealsapi.DealsApiServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreDetailFragmentTest extends AppHarness {

    private MainActivity main;

    /**
     * Idles the main looper first, so pending fragment transactions are applied before the
     * container is read.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void walkFromTheBrandsInBrnoToAStoreAddItAsFavouriteAndOpenItsFlyerAndDeals() throws Throwable {
        downloadStores();
        StoreHelper.addFavorite(101);
        main = launch(MainActivity.class);
        main.findViewById(R.id.navBrands).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        giveFix(49.1951, 16.6068);
        RecyclerView brands = main.findViewById(R.id.brands);
        // A distance label appearing in the list shows that the fix has been turned into
        // distances.
        waitUntil(() -> texts(brands).contains("315 m"));
        // Opens the second brand row, lets its store list be shown, then opens the first store in
        // that list.
        brands.getChildAt(1).performClick();
        shown();
        ((RecyclerView) main.findViewById(R.id.stores)).getChildAt(0).performClick();

        assertTrue(shown() instanceof StoreDetailFragment);
        assertEquals(R.drawable.icon_placeholder,
                shadowOf(((ImageView) main.findViewById(R.id.map)).getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("Kapka", "Joštova 5, Brno", "Přidat do oblíbených", "Zobrazit akce", "Zobrazit leták",
                "Pondělí", "7:00–21:00", "Úterý", "7:00–21:00", "Středa", "7:00–21:00", "Čtvrtek", "7:00–21:00",
                "Pátek", "7:00–21:00", "Sobota", "7:00–21:00", "Neděle", "8:00–20:00"),
                texts(main.findViewById(R.id.container)));
        Button favorite = main.findViewById(R.id.addFavorite);
        // Each click flips both the button label and store 501's stored flag. The store starts as
        // not favourite, so the expected states run true, false, true.
        for (boolean isFavorite : new boolean[]{true, false, true}) {
            favorite.performClick();
            String label = isFavorite ? "Odebrat z oblíbených" : "Přidat do oblíbených";
            waitUntil(() -> favorite.getText().toString().equals(label));
            assertEquals(isFavorite, store(501).isFavorite());
        }

        main.findViewById(R.id.showFlyersLayout).performClick();
        // The flyer button does not show a fragment; it starts an ACTION_VIEW intent on the
        // server's flyers/f501 URL.
        Intent flyer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, flyer.getAction());
        assertEquals(DealsApiServer.baseUrl(server) + "flyers/f501", flyer.getDataString());

        main.findViewById(R.id.showDealsLayout).performClick();
        // The deals button records store 501 as the last selected store before showing its deals.
        assertEquals(501, pref.lastSelectedStore().get().longValue());
        assertTrue(shown() instanceof DealsFragment);
        waitUntil(() -> texts(main.findViewById(R.id.container)).contains("Bylinný čaj 20 sáčků"));
    }
}
