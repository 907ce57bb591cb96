/*
 * Stand-in for Firebase Realtime Database's DatabaseReference, which no reachable registry serves:
 * a path in the FirebaseDatabase stand-in's tree. A model object is stored as a map of what its
 * getters return at the time it is set, so filling the object again later leaves it as saved.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Unlike Firebase, no key is checked for forbidden characters, and empty segments stay.
     */
    public DatabaseReference child(String pathString) {
        String[] keys = pathString.split("/");
        String[] childPath = Arrays.copyOf(path, path.length + keys.length);
        System.arraycopy(keys, 0, childPath, path.length, keys.length);
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child(database.newKey());
    }

    /** Stores value here, replacing what was here; null removes it. The root can't be set. */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        Object tree;
        try {
            tree = toTree(value);
        } catch (ReflectiveOperationException e) {
            return new Task<>(null, e);
        }
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (tree == null) {
                node.remove(path[path.length - 1]);
            } else {
                node.put(path[path.length - 1], tree);
            }
        }
        // Done at once; Firebase completes the write later.
        return new Task<>(null, null);
    }

    /** For tests: what is stored here, a record as a map of its fields, or null when nothing is. */
    public Object getValue() {
        synchronized (database) {
            Object node = database.root;
            for (String key : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            return node;
        }
    }

    private static Object toTree(Object value) throws ReflectiveOperationException {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> fields = new TreeMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            // Only get-getters count; Firebase also reads is-getters, public fields and lists.
            if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                    && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                fields.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toTree(method.invoke(value)));
            }
        }
        return fields;
    }
}
