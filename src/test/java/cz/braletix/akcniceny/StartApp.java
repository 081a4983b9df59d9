/*
 * Runs the app from the splash screen onward and prints what each screen shows instead of
 * asserting anything. The launch, waitUntil and texts helpers come from AppHarness. next takes the
 * intent the previous screen queued, launches that screen, waits three seconds and prints its
 * texts. When the favorite system property is set and the splash led to GuideActivity, that store
 * id is added as a favourite, the test waits for the continue button to become enabled, prints the
 * guide, clicks continue and prints the screen after it.
 */
package cz.braletix.akcniceny;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cz.braletix.akcniceny.activity.GuideActivity;
import cz.braletix.akcniceny.activity.SplashActivity;
import cz.braletix.akcniceny.model.StoreHelper;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches SplashActivity against the API stand-in and prints the
 * texts of each screen; -Dfavorite=storeId picks that favourite store on the guide. Not part of
 * the test run.
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws ClassNotFoundException {
        System.out.println("API stand-in: " + pref.endpoint().get());
        SplashActivity splash = launch(SplashActivity.class);
        System.out.println("== SplashActivity");
        TextView status = splash.findViewById(R.id.status);
        // One-element array so the polling lambda can keep the last status it printed from one
        // poll to the next.
        String[] shown = {""};
        // Prints the status text each time it changes and stops once the splash has queued its
        // next activity; an unchanged status is not printed twice.
        waitUntil(() -> {
            if (!status.getText().toString().equals(shown[0])) {
                shown[0] = status.getText().toString();
                System.out.println("  " + shown[0]);
            }
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Activity screen = next(splash);
        String favorite = System.getProperty("favorite");
        if (favorite != null && screen instanceof GuideActivity) {
            // Long.parseLong throws NumberFormatException for a non-numeric property.
            StoreHelper.addFavorite(Long.parseLong(favorite));
            waitUntil(() -> screen.findViewById(R.id.continueBt).isEnabled());
            print(screen);
            screen.findViewById(R.id.continueBt).performClick();
            next(screen);
        }
    }

    private Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity also removes the intent from the queue, so each call of next
        // consumes one started activity; the class is resolved by name from the intent's
        // component, and the same intent is passed to launch so its extras reach the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // lets the screen's own downloads finish
        long until = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > until);
        print(screen);
        return screen;
    }

    /**
     * Prints the activity's simple class name, then each text the harness finds under the window's
     * decor view.
     */
    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
