/*
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which no reachable registry serves: a plain
 * platform Activity, so the app's screens run on the platform theme and action bar.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * No getSupportActionBar here, unlike AppCompat.
 */
public class AppCompatActivity extends Activity {
}
