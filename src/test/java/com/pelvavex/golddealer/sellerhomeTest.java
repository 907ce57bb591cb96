/*
 * Tests the sign-up screen, sellerhome, which the calculator opens with the typed grams, volume
 * and price as Intent extras. Auth and the database are reset before each test, and sellersTest's
 * saved reads back what was stored. signUp fills all five fields, gives both password fields the
 * same text, clicks register and idles the main looper so the listeners Task posts there run
 * before the assertions.
 */
package com.pelvavex.golddealer;

import static com.pelvavex.golddealer.sellersTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sign-up: the password rule, the account, the sysusers record and the transaction from the calculator. */
@RunWith(RobolectricTestRunner.class)
public class sellerhomeTest {

    @Before
    public void signedOutWithAnEmptyDatabase() {
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
    }

    static sellerhome signUp(String name, String email, String contact, String password) {
        // These are the figures the calculator tests use, so the transaction saved at sign-up
        // should carry the same total of 295.8.
        Intent figures = new Intent().putExtra("grams", 31.0).putExtra("volume", 2.0).putExtra("price", 100.0);
        sellerhome screen = Robolectric.buildActivity(sellerhome.class, figures).setup().get();
        screen.fullname.setText(name);
        screen.email.setText(email);
        screen.contact.setText(contact);
        screen.password.setText(password);
        screen.cpassword.setText(password);
        screen.register.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void signUpIsOfferedOnlyForEqualPasswordsOfAtLeastSixCharacters() {
        sellerhome screen = Robolectric.buildActivity(sellerhome.class).setup().get();
        // register starts hidden behind the disabled button and is swapped in as the password
        // fields change, with no click, once both hold the same text of at least six characters.
        assertEquals(View.GONE, screen.register.getVisibility());
        assertEquals(View.VISIBLE, screen.btndisablebtn.getVisibility());

        screen.password.setText("secret");
        screen.cpassword.setText("secret");
        assertEquals("password  Matched", screen.succescom.getText().toString());
        assertEquals(View.VISIBLE, screen.register.getVisibility());
        assertEquals(View.GONE, screen.btndisablebtn.getVisibility());

        // Passwords differing only in case count as different and turn register off again.
        screen.cpassword.setText("secreT");
        assertEquals("Password must match and more than 6 characters", screen.errorcom.getText().toString());
        assertEquals(View.GONE, screen.register.getVisibility());
        assertEquals(View.VISIBLE, screen.btndisablebtn.getVisibility());

        // Five matching characters are still refused, so six is the shortest accepted length.
        screen.password.setText("short");
        screen.cpassword.setText("short");
        assertEquals(View.VISIBLE, screen.errorcom.getVisibility());
        assertEquals(View.GONE, screen.register.getVisibility());
    }

    @Test
    public void signUpCreatesTheAccountSavesTheUserAndTheTransactionAndOpensHome() {
        sellerhome screen = signUp("Ama Mensah", "ama@gold.com", "0241234567", "secret");

        assertEquals("ama@gold.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // Only one user and one transaction are stored, so the first value under each path is the
        // record under test, whatever key it was stored under.
        Map<String, Object> user = saved("sysusers").values().iterator().next();
        assertEquals("Ama Mensah", user.get("name"));
        assertEquals("ama@gold.com", user.get("email"));
        // The key follows sysusers' getConatct, so the map is read with conatct.
        assertEquals("0241234567", user.get("conatct"));
        Map<String, Object> record = saved("transactions").values().iterator().next();
        assertEquals("ama@gold.com", record.get("email"));
        assertEquals(295.8, record.get("total"));
        assertEquals(home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A second call finding nothing shows home was started exactly once.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaDecimalLocaleStoresTheSameTotal() {
        signUp("Ama Mensah", "ama@gold.com", "0241234567", "secret");
        assertEquals(295.8, saved("transactions").values().iterator().next().get("total"));
    }

    @Test
    public void aShortContactMakesNoAccountAndATakenEmailFailsAuthentication() {
        // Five digits fails the contact check, so no account is created and nothing is started.
        sellerhome screen = signUp("Ama Mensah", "ama@gold.com", "02412", "secret");
        assertEquals("Enter Valid Phone Contact", screen.contact.getError().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // An account made directly for the same email makes the next sign-up's
        // createUserWithEmailAndPassword fail with the existing-account message, and no sysusers
        // record is written.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ama@gold.com", "secret");
        signUp("Kofi Boateng", "ama@gold.com", "0241234567", "secret");
        assertEquals("Authentication failed.An account already exists for ama@gold.com", ShadowToast.getTextOfLatestToast());
        assertNull(saved("sysusers"));
    }

    @Test
    public void theNameIsCheckedBeforeTheContact() {
        // With an empty name and a short contact only the name error is set, so the contact check
        // is not reached.
        sellerhome screen = signUp("", "ama@gold.com", "02412", "secret");
        assertEquals("Enter Full Name", screen.fullname.getError().toString());
        assertNull(screen.contact.getError());
    }

    @Test
    public void existingAccountLinkOpensLogin() {
        sellerhome screen = Robolectric.buildActivity(sellerhome.class).setup().get();
        screen.login.performClick();
        assertEquals(login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
