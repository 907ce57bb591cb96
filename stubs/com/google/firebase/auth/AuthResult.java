/*
 * Stand-in for Firebase Auth's AuthResult, which no reachable registry serves: the app only waits
 * for it and reads the signed-in user from FirebaseAuth.
 */
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
