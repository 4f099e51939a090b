package com.belvitor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetworkInfo;

import server.ContentServer;

/** Test helper: the content server stand-in on the app's base address, and waiting on the main looper. */
public final class Backend {

    private static com.sun.net.httpserver.HttpServer server;

    /** Starts the content server on 127.0.0.1:8765 (the app's api_base_url) once per JVM. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            // Each Robolectric sandbox loads its own copy of this class, so server can be null
            // while the port is already taken. That bind failure means another copy serves it.
            server = ContentServer.start(8765);
        } catch (BindException alreadyServing) {
            // another sandbox of this JVM serves it already
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes every network down, as the app's connectivity checks see it. */
    public static void goOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the network list and the active network are cleared, so getActiveNetworkInfo
        // returns null.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Per-type lookups must report disconnected too, for checks that ask by type.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Callbacks posted to the main looper run only when it is idled, so it is idled before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // Gives Volley's background threads time to finish between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Backend() {
    }
}
