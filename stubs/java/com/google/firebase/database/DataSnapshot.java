// Replacement for Firebase Realtime Database's snapshot (not Google's SDK): a JSON value read
// from the content server; a list's children are its entries, each read into a class with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {
    private final JsonElement json;

    DataSnapshot(JsonElement json) {
        this.json = json;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // An object gives no children here, unlike the SDK.
        if (json != null && json.isJsonArray()) {
            for (JsonElement child : json.getAsJsonArray()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
