/*
 * Stand-in for Firebase Auth, which no reachable registry serves and which is not rebuilt here.
 * Accounts are kept in memory for the app's run. Creating an account for an email that has one
 * fails, and so does signing in with an unknown email or a wrong password; success signs the user
 * in. A Google credential signs in the Google account it came from, which gets an account here on
 * its first sign-in.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    /** Password by email; null for an account made by Google sign-in. */
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** For tests: no accounts and nobody signed in, as at the start of the app's run. */
    public static synchronized void reset() {
        instance = null;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * No six-character password minimum here, unlike Firebase.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            return failed("An account already exists for " + email);
        }
        passwords.put(email, password);
        return signIn(email);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!passwords.containsKey(email)) {
            return failed("No account exists for " + email);
        }
        if (!password.equals(passwords.get(email))) {
            return failed("Wrong password for " + email);
        }
        return signIn(email);
    }

    /**
     * Token not verified, unlike Firebase.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null) {
            return failed("The credential has no ID token");
        }
        passwords.putIfAbsent(credential.idToken, null);
        return signIn(credential.idToken);
    }

    private Task<AuthResult> signIn(String email) {
        currentUser = new FirebaseUser(email);
        return new Task<>(new AuthResult(), null);
    }

    private static Task<AuthResult> failed(String message) {
        return new Task<>(null, new Exception(message));
    }
}
