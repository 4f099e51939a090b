// Replacement for Firebase Realtime Database (not Google's SDK), for lists of messages only,
// backed by the content server at the system property "stubs.server" (default
// http://127.0.0.1:8765/). Contract with that server:
//   GET  <server>db/<path>  ->  200, a JSON array of the objects stored at <path>, oldest first
//        ([] when there are none)
//   POST <server>db/<path>  with one JSON object as body (Content-Type: application/json;
//        charset=utf-8)  ->  2xx, appends that object to the list at <path>
// <path> is the reference's path, e.g. chat_room, URL-encoded. Objects are written and read
// with Gson, so a message class maps by its fields.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    static String server() {
        return System.getProperty("stubs.server", "http://127.0.0.1:8765/");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
