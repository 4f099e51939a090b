// Replacement for Firebase Storage's reference (not Google's SDK): see FirebaseStorage for the
// server contract. listAll fetches on a worker thread; task listeners run on the main thread.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path + "/" + name);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The task is already complete and the server is not asked, so a missing file still yields a
     * URL here, whereas Firebase queries the object and fails the task when it does not exist.
     */
    public Task<Uri> getDownloadUrl() {
        return Tasks.forResult(Uri.parse(url()));
    }

    public Task<ListResult> listAll() {
        TaskCompletionSource<ListResult> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url() + "/").openConnection();
                try {
                    if (connection.getResponseCode() != 200) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + connection.getURL());
                    }
                    try (InputStream in = connection.getInputStream()) {
                        JSONArray names = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        List<StorageReference> items = new ArrayList<>();
                        for (int i = 0; i < names.length(); i++) {
                            items.add(child(names.getString(i)));
                        }
                        source.setResult(new ListResult(items));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }

    private String url() {
        return FirebaseStorage.server() + "storage/" + Uri.encode(path, "/");
    }
}
