// Replacement for Firebase Storage (not Google's SDK), backed by the content server at the system
// property "stubs.server" (default http://127.0.0.1:8765/). Contract with that server:
//   GET <server>storage/<path>/  ->  200, a JSON array of the names of the files in that folder,
//       in listing order, e.g. ["001.mp3","002.mp3"]  (StorageReference.listAll)
//   a file's download URL is <server>storage/<path>/<name>  (StorageReference.getDownloadUrl)
// <path> is the reference's path, e.g. audio/sudais; each segment is URL-encoded.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    static String server() {
        return System.getProperty("stubs.server", "http://127.0.0.1:8765/");
    }

    public StorageReference getReference(String location) {
        return new StorageReference(location);
    }
}
