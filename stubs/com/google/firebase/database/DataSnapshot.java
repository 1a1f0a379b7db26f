/* Stand-in for Firebase's DataSnapshot: a copy of the value at a path of the in-memory tree. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    static Object at(Object value, List<String> names) {
        for (String name : names) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
        }
        return value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(at(value, FirebaseDatabase.names(path)));
    }

    /** The children in key order; none for a leaf or a missing value. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** A map for a node, the stored object for a leaf, or null where nothing is stored. */
    public Object getValue() {
        return value;
    }
}
