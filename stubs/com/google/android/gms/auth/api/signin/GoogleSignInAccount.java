/*
 * Stand-in for Google sign-in's account, which no reachable registry serves. Its ID token is the
 * account's email, which the FirebaseAuth stand-in signs in.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String email) {
        // Real ID tokens are signed tokens, not emails.
        this.idToken = email;
    }

    public String getIdToken() {
        return idToken;
    }
}
