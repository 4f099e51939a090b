// Replacement for Firebase Realtime Database's reference (not Google's SDK): see FirebaseDatabase
// for the server contract. A reference names a list: push() gives the place for a new entry and
// setValue(obj) appends obj (POST). addValueEventListener reads the list (GET) at once and again
// after every setValue made here on the same path; onDataChange gets the whole list, whose
// children are its entries. Network on worker threads, listeners on the main thread.
package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Listeners by path; touched on the main thread only. */
    private static final Map<String, List<ValueEventListener>> LISTENERS = new HashMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference push() {
        // Returns this same reference; the SDK's push gives a child under a new unique key.
        return this;
    }

    /**
     * Appends to the list; the SDK's setValue replaces whatever is stored at the path.
     */
    public void setValue(Object value) {
        String body = new Gson().toJson(value);
        new Thread(() -> {
            try {
                request(body);
                MAIN.post(() -> read(LISTENERS.get(path)));
            } catch (IOException e) {
                Log.w("DatabaseReference", "Cannot append to " + path, e);
            }
        }).start();
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        List<ValueEventListener> listeners = LISTENERS.get(path);
        if (listeners == null) LISTENERS.put(path, listeners = new ArrayList<>());
        listeners.add(listener);
        List<ValueEventListener> one = new ArrayList<>();
        one.add(listener);
        read(one);
        return listener;
    }

    /** GETs the list, then tells the listeners. */
    private void read(List<ValueEventListener> listeners) {
        if (listeners == null || listeners.isEmpty()) return;
        List<ValueEventListener> targets = new ArrayList<>(listeners);
        new Thread(() -> {
            DataSnapshot snapshot = null;
            try {
                snapshot = new DataSnapshot(new Gson().fromJson(request(null), JsonElement.class));
            } catch (Exception e) {
                Log.w("DatabaseReference", "Cannot read " + path, e);
            }
            DataSnapshot data = snapshot;
            MAIN.post(() -> {
                for (ValueEventListener listener : targets) {
                    if (data != null) listener.onDataChange(data);
                    else listener.onCancelled(new DatabaseError());
                }
            });
        }).start();
    }

    /** GET (body null) or POST the body; returns the reply's text. */
    private String request(String body) throws IOException {
        URL url = new URL(FirebaseDatabase.server() + "db/" + Uri.encode(path, "/"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
