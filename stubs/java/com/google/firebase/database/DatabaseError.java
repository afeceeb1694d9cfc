// Stand-in for Firebase Realtime Database's DatabaseError (the stand-in database never cancels a
// listener, so none is ever made).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
