/*
 * Stand-in for Google sign-in's client, which no reachable registry serves: it only makes the
 * sign-in intent, which GoogleSignIn's stand-in describes.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }
}
