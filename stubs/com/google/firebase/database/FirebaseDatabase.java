/*
 * Stand-in for Firebase Realtime Database, which no reachable registry serves: a tree kept in
 * memory for the app's run. Each node is a map from child key to a child node or a value.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root = new LinkedHashMap<>();
    private long lastKey;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** For tests: an empty tree, as at the start of the app's run. */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    /** A new unique key; keys made later sort after earlier ones. */
    synchronized String newKey() {
        // Firebase push keys are 20-character strings, not digits like these.
        lastKey = Math.max(System.currentTimeMillis() * 1000, lastKey + 1);
        return String.format(Locale.US, "%019d", lastKey);
    }
}
