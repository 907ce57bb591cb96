/*
 * Drives the login screen through its public fields with the in-memory FirebaseAuth, reset before
 * each test so no account exists and nobody is signed in. Each login click is followed by idling
 * the main looper, because Task posts its completion listeners there and the toast or the start of
 * home only happens when they run.
 */
package com.pelvavex.golddealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login with email and password, the check of the fields, and the ways on to home and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class loginTest {

    @Before
    public void signedOut() {
        FirebaseAuth.reset();
    }

    static void logIn(login screen, String email, String password) {
        screen.email.setText(email);
        screen.password.setText(password);
        screen.login.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aKnownPasswordOpensHomeAndAWrongOneFails() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        // Creating the account also signs it in, but the screen already exists, so it is not sent
        // home at startup.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ama@gold.com", "secret");

        logIn(screen, "ama@gold.com", "wrong1");
        // The toast is the screen's prefix followed by the message FirebaseAuth builds for a known
        // email with a different password.
        assertEquals("Authentication failed.Wrong password for ama@gold.com", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // FirebaseAuth matches email and password exactly, so this login can only succeed if the
        // screen hands on the email in lower case and the password without its trailing space.
        logIn(screen, "Ama@Gold.com", "secret ");
        assertEquals("Login successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEmailIsRequiredBeforeThePassword() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        logIn(screen, "", "");
        assertEquals("Email is Required", screen.email.getError().toString());
        // With both fields empty only the email gets an error, so the password check is reached
        // only after the email passes.
        assertNull(screen.password.getError());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aSignedInUserIsSentHome() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ama@gold.com", "secret");
        login screen = Robolectric.buildActivity(login.class).setup().get();
        assertEquals(home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerOpensSignUp() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.register.performClick();
        assertEquals(sellerhome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
