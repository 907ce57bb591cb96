/*
 * Tests the calculator screen, sellers, with auth and the database reset before each test so the
 * user starts signed out and nothing is stored. The helpers type the three figures into their
 * fields, read a view's text, and read back what is stored under a path. The figures update as
 * text is typed, with no button; saving needs a signed-in user, otherwise Google sign-in or the
 * sign-up screen takes its place.
 */
package com.pelvavex.golddealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The gold calculator: live figures, saving signed in, Google sign-in and the way to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class sellersTest {

    @Before
    public void signedOutWithAnEmptyDatabase() {
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
    }

    static void type(Activity activity, String grams, String volume, String price) {
        ((EditText) activity.findViewById(R.id.etgrams)).setText(grams);
        ((EditText) activity.findViewById(R.id.etvolume)).setText(volume);
        ((EditText) activity.findViewById(R.id.pricetxt)).setText(price);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> saved(String path) {
        return (Map<String, Map<String, Object>>) FirebaseDatabase.getInstance().getReference().child(path).getValue();
    }

    @Test
    public void calculatorShowsTruncatedFiguresAndKeepsThemWhileAFieldIsEmptyOrNoNumberYet() {
        sellers calculator = Robolectric.buildActivity(sellers.class).setup().get();
        type(calculator, "31", "2", "100");

        assertEquals("Pounds: 4.0", text(calculator, R.id.poundstxt));
        assertEquals("Density:  15.5", text(calculator, R.id.densitytxt));
        assertEquals("Perpound: 73.95", text(calculator, R.id.perpound));
        assertEquals("Carat: 17.01", text(calculator, R.id.carattxt));
        assertEquals("Total: 295.8", text(calculator, R.id.totaltxt));

        ((EditText) calculator.findViewById(R.id.etvolume)).setText("");
        // Clearing volume sets an error on that field and leaves the last total on screen rather
        // than blanking it.
        assertEquals("enter volume here", calculator.volume.getError().toString());
        assertEquals("Total: 295.8", text(calculator, R.id.totaltxt));

        // Zero volume, zero grams, and a lone decimal point in grams or price are each not a
        // usable set, so the total stays at 295.8 through all four.
        type(calculator, "31", "0", "100");
        type(calculator, "0", "2", "100");
        type(calculator, ".", "2", ".");
        type(calculator, "31", "2", ".");
        assertEquals("Total: 295.8", text(calculator, R.id.totaltxt));
    }

    @Test
    public void caratIsZeroAtDensity10_51AndTruncatedTowardZero() {
        // Made with new and never created, so carat must not touch views or other lifecycle state;
        // the delta of 0 demands exact two-decimal results, and densities under 10.51 give
        // negative carats.
        sellers calculator = new sellers();
        assertEquals(15.81, calculator.carat(15), 0);
        assertEquals(0.0, calculator.carat(10.51), 0);
        assertEquals(-2.69, calculator.carat(10), 0);
    }

    @Test
    public void signedInSaveStoresTheTransactionAndOpensHome() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dealer@gold.com", "secret");
        sellers calculator = Robolectric.buildActivity(sellers.class).setup().get();
        assertEquals(View.VISIBLE, calculator.save.getVisibility());
        assertEquals(View.GONE, calculator.signInButton.getVisibility());

        // Empty grams blocks the save: an error on the field, no screen started and nothing under
        // transactions.
        type(calculator, "", "2", "100");
        calculator.save.performClick();
        assertEquals("Grams Required", calculator.grams.getError().toString());
        assertNull(shadowOf(calculator).getNextStartedActivity());
        assertNull(saved("transactions"));

        type(calculator, "31", "2", "100");
        calculator.save.performClick();
        assertEquals(home.class.getName(), shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
        // The record stores the typed and worked-out figures as doubles, matching the numbers
        // shown on screen for the same input.
        Map<String, Object> record = saved("transactions").values().iterator().next();
        assertEquals("dealer@gold.com", record.get("email"));
        assertEquals(31.0, record.get("grams"));
        assertEquals(2.0, record.get("volume"));
        assertEquals(100.0, record.get("price"));
        assertEquals(4.0, record.get("pound"));
        assertEquals(15.5, record.get("density"));
        assertEquals(17.01, record.get("carat"));
        assertEquals(73.95, record.get("priceperpound"));
        assertEquals(295.8, record.get("total"));
        // Only the date's shape is fixed, and the time need only be non-empty.
        assertTrue(record.get("date").toString().matches("\\d\\d-\\S+-\\d{4}"));
        assertTrue(record.get("time").toString().length() > 0);
    }

    @Test
    public void googleSignInSavesWithTheAccountsEmailAndACancelSavesNothing() {
        sellers calculator = Robolectric.buildActivity(sellers.class).setup().get();
        ShadowActivity screen = shadowOf(calculator);
        assertEquals(View.VISIBLE, calculator.signInButton.getVisibility());
        assertEquals(View.VISIBLE, calculator.createaccountbtn.getVisibility());
        assertEquals(View.GONE, calculator.save.getVisibility());
        type(calculator, "31", "2", "100");

        calculator.signInButton.performClick();
        ShadowActivity.IntentForResult request = screen.getNextStartedActivityForResult();
        assertEquals(9001, request.requestCode);
        // receiveResult feeds the answer to the screen's onActivityResult for this request; with
        // RESULT_CANCELED and no data, GoogleSignIn returns a failed Task, and the looper is idled
        // so its listener can show the error toast.
        screen.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error"));
        assertNull(saved("transactions"));

        calculator.signInButton.performClick();
        request = screen.getNextStartedActivityForResult();
        // The email in EXTRA_EMAIL becomes the account's ID token, which signInWithCredential
        // records as a new account and signs in, so the saved transaction carries that email.
        screen.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_EMAIL, "buyer@gmail.com"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
        assertEquals(home.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertEquals("buyer@gmail.com", saved("transactions").values().iterator().next().get("email"));
    }

    @Test
    public void createAccountOpensSignUpWithTheFigures() {
        sellers calculator = Robolectric.buildActivity(sellers.class).setup().get();
        // Volume 0 is not a usable set, so create account starts nothing; with valid figures it
        // opens sign-up carrying them as double extras.
        type(calculator, "31", "0", "100");
        calculator.createaccountbtn.performClick();
        assertNull(shadowOf(calculator).getNextStartedActivity());

        type(calculator, "31", "2", "100");
        calculator.createaccountbtn.performClick();
        Intent signup = shadowOf(calculator).getNextStartedActivity();
        assertEquals(sellerhome.class.getName(), signup.getComponent().getClassName());
        assertEquals(31.0, signup.getDoubleExtra("grams", 0), 0);
        assertEquals(2.0, signup.getDoubleExtra("volume", 0), 0);
        assertEquals(100.0, signup.getDoubleExtra("price", 0), 0);
    }
}
