/*
 * onCreate stores the instance in a static field and starts PRDownloader with the application
 * context, so getInstance returns null before then. Both addToRequestQueue overloads end in the
 * one shared queue.
 */
package com.belvitor.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.downloader.PRDownloader;

/**
 * The app's Application: holds the one Volley queue, made on first use.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        PRDownloader.initialize(getApplicationContext());
    }

    public static AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag is set before queueing so the request can later be cancelled together with
        // others of the same tag through RequestQueue.cancelAll.
        req.setTag(tag);
        addToRequestQueue(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Built on the first add rather than in onCreate, and from the application context so that
        // the queue holds no activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
