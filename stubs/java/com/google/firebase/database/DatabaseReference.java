// Stand-in for Firebase Realtime Database's DatabaseReference: a listener gets the path's current
// value (null if none) on the main looper, and again after each setValue, as real Firebase does;
// a single-value listener gets the current value once; a removed listener hears no more.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listenersOf(path).add(listener);
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listenersOf(path).remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(database.values.get(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    public void setValue(Object value) {
        database.values.put(path, value);
        DataSnapshot snapshot = new DataSnapshot(value);
        Handler handler = new Handler(Looper.getMainLooper());
        for (ValueEventListener listener : new ArrayList<>(database.listenersOf(path))) {
            handler.post(() -> listener.onDataChange(snapshot));
        }
    }
}
