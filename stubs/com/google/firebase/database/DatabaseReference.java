/* Stand-in for Firebase's DatabaseReference: a path into the in-memory tree of FirebaseDatabase. */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        // The name is joined as it stands in this stub, while Firebase throws on a path with '.',
        // '#', '$', '[' or ']'.
        return new DatabaseReference(database, path + "/" + name);
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    public void runTransaction(Transaction.Handler handler) {
        database.transact(path, handler);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(listener);
    }
}
