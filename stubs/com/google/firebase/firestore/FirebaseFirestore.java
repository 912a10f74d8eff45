/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore is not on Maven Central).
 * A small in-memory document store: collections of documents holding field maps. Reads answer
 * from what was written with DocumentReference.set; snapshot listeners get the current state
 * at once and again on every write. Nothing is synced with a server.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final Map<String, CollectionReference> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public synchronized CollectionReference collection(String path) {
        CollectionReference c = collections.get(path);
        if (c == null) {
            c = new CollectionReference(path);
            collections.put(path, c);
        }
        return c;
    }
}
