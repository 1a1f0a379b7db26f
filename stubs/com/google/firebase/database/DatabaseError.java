/* Stand-in for Firebase's DatabaseError; the in-memory tree of this stand-in never cancels a read. */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        // Gives a plain Exception here, where Firebase gives a DatabaseException.
        return new Exception(message);
    }
}
