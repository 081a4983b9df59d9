/*
 * Drives the main screen through the cart of favourite store 101. Two deals are picked from the
 * deal list, then the cart is checked as rows are marked bought, removed, added as free text and
 * cleared. Each click is followed by a wait, or by idling the main looper, until the list's texts
 * show the change, rather than asserting straight after the click. The helpers row and icon find a
 * list row by one of its texts and read which drawable resource its bought-status image was
 * created from.
 */
package cz.braletix.akcniceny.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.good.Deal;

import java.util.List;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCartFragmentTest extends AppHarness {

    private static final String EMPTY = "Vyprázdnit seznam";

    @Test
    public void cartShowsTheStoresDealsAndItemsAndFollowsEachChange() throws Throwable {
        downloadStores();
        StoreHelper.addFavorite(101);
        MainActivity main = launch(MainActivity.class);
        RecyclerView deals = main.findViewById(R.id.deals);
        waitUntil(() -> texts(deals).contains("Máslo 250 g"));
        // Changes the butter's stored price before it is picked, so the cart's 19,99 Kč shows that
        // the cart reads the price held in the database.
        db().executeTransaction(r -> r.where(Deal.class).equalTo("title", "Máslo 250 g").findFirst().setPrice(19.99));
        row(deals, "Máslo 250 g").performClick();
        row(deals, "Chléb kváskový").performClick();
        main.findViewById(R.id.navCart).performClick();
        waitUntil(() -> main.findViewById(R.id.cart) != null);
        RecyclerView cart = main.findViewById(R.id.cart);
        assertEquals(asList("Nákupní seznam", "Vlnka, Masarykova 12, Brno"), texts(main.findViewById(R.id.toolbar)));
        // EMPTY ends the cart's texts in every state checked below.
        assertEquals(asList("Máslo 250 g", "19,99 Kč", "do 31. 12.", "Chléb kváskový", "39,90 Kč", "do 31. 12.", EMPTY), texts(cart));
        // Draws the cart into an offscreen bitmap of its own size, so its rows go through a full
        // draw pass.
        cart.draw(new Canvas(Bitmap.createBitmap(cart.getWidth(), cart.getHeight(), Bitmap.Config.ARGB_8888)));

        row(cart, "Máslo 250 g").performClick();
        // Marking one row as bought switches only that row's icon to the green cart, while the
        // other row keeps the gray one.
        waitUntil(() -> icon(row(cart, "Máslo 250 g")) == R.drawable.icon_shoppingcart_small_green);
        assertEquals(R.drawable.icon_shoppingcart_small_gray, icon(row(cart, "Chléb kváskový")));

        row(cart, "Chléb kváskový").findViewById(R.id.removeDeal).performClick();
        waitUntil(() -> !texts(cart).contains("Chléb kváskový"));

        EditText field = cart.findViewById(R.id.extraDeal);
        field.setText("Mléko");
        cart.findViewById(R.id.addExtraDeal).performClick();
        waitUntil(() -> texts(cart).contains("Mléko"));
        // A second click on add must not add another row: after the looper idles, the list still
        // holds a single Mléko.
        cart.findViewById(R.id.addExtraDeal).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(asList("Máslo 250 g", "19,99 Kč", "do 31. 12.", "Mléko", EMPTY), texts(cart));
        row(cart, "Mléko").performClick();
        waitUntil(() -> icon(row(cart, "Mléko")) == R.drawable.icon_shoppingcart_small_green);

        row(cart, "Máslo 250 g").findViewById(R.id.removeDeal).performClick();
        // Once the last deal is gone, the empty message takes the first place and the free-text
        // item stays.
        waitUntil(() -> texts(cart).get(0).equals("Nákupní seznam je prázdný."));
        assertEquals(asList("Nákupní seznam je prázdný.", "Mléko", EMPTY), texts(cart));

        // Emptying the cart also removes free-text items, leaving only the empty message and
        // EMPTY.
        cart.findViewById(R.id.emptyCart).performClick();
        waitUntil(() -> !texts(cart).contains("Mléko"));
        assertEquals(asList("Nákupní seznam je prázdný.", EMPTY), texts(cart));
    }

    /**
     * Returns the first laid-out child whose texts include the given text. Only children that are
     * currently attached are searched, and no match fails the test with an AssertionError.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = texts(list.getChildAt(i));
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Reads, through the Robolectric shadow, the resource id that the bought-status image's
     * drawable was created from.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.boughtStatus)).getDrawable()).getCreatedFromResId();
    }
}
