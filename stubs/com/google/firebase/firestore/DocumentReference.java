/* Part of the Cloud Firestore stand-in: one document, its fields and its snapshot listeners. */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    private final String path;
    private Map<String, Object> data;
    private final List<EventListener<DocumentSnapshot>> listeners = new ArrayList<>();

    DocumentReference(String path) {
        this.path = path;
    }

    /**
     * This never fails, unlike Firestore's get, which fails offline when no cached copy exists.
     */
    public synchronized Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Replaces the document's fields and tells every listener. */
    public Task<Void> set(Map<String, Object> fields) {
        List<EventListener<DocumentSnapshot>> targets;
        synchronized (this) {
            data = new HashMap<>(fields);
            targets = new ArrayList<>(listeners);
        }
        DocumentSnapshot snapshot = snapshot();
        for (EventListener<DocumentSnapshot> l : targets) post(l, snapshot);
        // This completes at once, while Firestore's set task completes only once the server has
        // the write.
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        post(listener, snapshot());
        return () -> {
            synchronized (DocumentReference.this) {
                listeners.remove(listener);
            }
        };
    }

    private synchronized DocumentSnapshot snapshot() {
        return new DocumentSnapshot(path, data == null ? null : new HashMap<>(data));
    }

    private void post(EventListener<DocumentSnapshot> listener, DocumentSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (DocumentReference.this) {
                if (!listeners.contains(listener)) return;
            }
            listener.onEvent(snapshot, null);
        });
    }
}
