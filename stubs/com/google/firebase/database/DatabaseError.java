package com.google.firebase.database;

/**
 * Stand-in for a Firebase Realtime Database error: why a read failed.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /** The message. */
    public String g() {
        return message;
    }
}
