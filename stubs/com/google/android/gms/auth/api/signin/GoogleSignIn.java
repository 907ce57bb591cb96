/*
 * Stand-in for Google sign-in, which no reachable registry serves and which is not rebuilt here.
 * There is no account picker: whoever answers the sign-in intent (a test, or a person's run) hands
 * back the chosen account's email as Intent.EXTRA_EMAIL in the result data. No data, or no email
 * in it, is a cancelled sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /**
     * Both arguments are ignored, unlike Play services.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(Intent.EXTRA_EMAIL);
        if (email == null) {
            return new Task<>(null, new ApiException("Google sign-in was cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(email), null);
    }
}
