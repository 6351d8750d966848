package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database, which is not served here. The server's data is one
 * JSON file: the path in the system property firebase.database, else stubs/firebase-database.json.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The reference for a path such as "/OtherApps". */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database", "stubs/firebase-database.json"), path);
    }
}
