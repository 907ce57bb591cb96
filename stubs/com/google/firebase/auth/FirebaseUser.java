/*
 * Stand-in for Firebase Auth's FirebaseUser, which no reachable registry serves: the signed-in
 * account.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
