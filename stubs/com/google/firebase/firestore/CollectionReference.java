/* Part of the Cloud Firestore stand-in: a named collection of documents. */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class CollectionReference {
    private final String path;
    private final Map<String, DocumentReference> documents = new HashMap<>();

    CollectionReference(String path) {
        this.path = path;
    }

    /**
     * Unlike Firestore, this never checks that the id gives a valid document path.
     */
    public synchronized DocumentReference document(String id) {
        DocumentReference d = documents.get(id);
        if (d == null) {
            d = new DocumentReference(path + "/" + id);
            documents.put(id, d);
        }
        return d;
    }
}
