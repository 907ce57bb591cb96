/*
 * Stand-in for Google Play services' ApiException, which no reachable registry serves: the failure
 * of a Google sign-in.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * No status code here, unlike Play services.
     */
    public ApiException(String message) {
        super(message);
    }
}
