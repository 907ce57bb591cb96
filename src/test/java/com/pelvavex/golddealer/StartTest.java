/*
 * Checks the app's entry point under Robolectric: the launch intent the manifest gives the package
 * must name MainActivity, and clicking each of its buttons must start the matching screen. A
 * second test builds home on its own to show it keeps the calculator and world-price buttons it
 * inherits.
 */
package com.pelvavex.golddealer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the package's launch intent opens MainActivity, whose buttons reach the other screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchIntentOpensMainActivityWhoseButtonsOpenTheScreens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The activity is built from the class the launch intent names, not from MainActivity
        // directly, so the test drives whatever the manifest actually launches.
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertOpens(main, R.id.calculatorbtn, sellers.class);
        assertOpens(main, R.id.worldpricebtn, worldprice.class);
        assertOpens(main, R.id.loginpagebtn, login.class);
    }

    @Test
    public void homeOpensTheCalculatorAndTheWorldPrice() {
        home screen = Robolectric.buildActivity(home.class).setup().get();
        assertOpens(screen, R.id.calculatorbtn, sellers.class);
        assertOpens(screen, R.id.worldpricebtn, worldprice.class);
    }

    static void assertOpens(Activity activity, int buttonId, Class<? extends Activity> screen) {
        activity.findViewById(buttonId).performClick();
        // Each click is checked right after it, while its intent is the only one recorded;
        // getNextStartedActivity removes it, so the next check starts clean.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
