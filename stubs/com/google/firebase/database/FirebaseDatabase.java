/*
 * Stand-in for the Firebase Realtime Database, which is not served here and whose server can't be had:
 * one in-memory tree for the whole process, with only the calls that the app makes. Listeners get the
 * current value at once and again after every change at, below or above their path, on the main looper,
 * as Firebase calls them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    static List<String> names(String path) {
        List<String> names = new ArrayList<>();
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    /** Copies maps into sorted ones, so that no caller shares the tree and children come in key order. */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            // Values that are not maps are kept as given here, so an Integer reads back as an
            // Integer. Firebase instead reads whole numbers back as Long and turns other objects
            // into maps.
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }

    synchronized Object get(String path) {
        return copy(DataSnapshot.at(root, names(path)));
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        List<String> names = names(path);
        Map<String, Object> node = root;
        for (String name : names.subList(0, names.size() - 1)) {
            Object child = node.get(name);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(name, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = names.get(names.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, copy(value));
        }
        String changed = String.join("/", names) + "/";
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet())) {
            String listened = entry.getValue() + "/";
            if (listened.startsWith(changed) || changed.startsWith(listened)) {
                deliver(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Reads, changes and stores the value at the path in one step, so that no other write comes between. */
    void transact(String path, final Transaction.Handler handler) {
        final DataSnapshot result;
        synchronized (this) {
            set(path, handler.doTransaction(new MutableData(get(path))).data.getValue());
            result = new DataSnapshot(get(path));
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(null, true, result));
    }

    synchronized void listen(String path, ValueEventListener listener) {
        String key = String.join("/", names(path));
        listeners.put(listener, key);
        deliver(listener, key);
    }

    synchronized void stopListening(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void deliver(final ValueEventListener listener, final String path) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object value;
            synchronized (this) {
                if (!path.equals(listeners.get(listener))) {
                    return;
                }
                value = get(path);
            }
            listener.onDataChange(new DataSnapshot(value));
        });
    }
}
