/*
 * Stand-in for AndroidX AppCompat's AlertDialog, which no reachable registry serves: its Builder
 * hands on to the platform's AlertDialog.Builder.
 */
package androidx.appcompat.app;

import android.content.Context;

/**
 * create() gives a platform dialog here, unlike AppCompat.
 */
public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
