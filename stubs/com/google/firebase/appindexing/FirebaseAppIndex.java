package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase App Indexing's FirebaseAppIndex, which no registry serves. It keeps the
 * index it is given in {@link #index}, by url, and answers with completed tasks.
 */
public final class FirebaseAppIndex {
    private static final FirebaseAppIndex instance = new FirebaseAppIndex();

    public final Map<String, Indexable> index = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance() {
        return instance;
    }

    /** Adds each entry, replacing the one with the same url. */
    public Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            index.put(indexable.url, indexable);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeAll() {
        index.clear();
        return Tasks.forResult(null);
    }
}
