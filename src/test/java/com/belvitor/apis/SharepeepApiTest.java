/*
 * Tests SharepeepApi through its callbacks against the local content server. The shared callback
 * records a reply body or an error into fields, and each test runs the main looper until the field
 * it waits on is set. The tests cover a parsed dashboard reply, an error when nothing serves the
 * address, and no callback at all when offline.
 */
package com.belvitor.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.VolleyError;
import com.belvitor.Backend;
import com.belvitor.Model.DashboardResponse.DashboardResponse;
import com.belvitor.interfaces.VolleyResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharepeepApiTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String body;
    private VolleyError error;
    /**
     * JUnit makes a new instance for each test, so body and error always start null.
     */
    private final VolleyResponse callback = new VolleyResponse() {
        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            error = volleyError;
        }
    };

    @Test
    public void dashboardReplyReachesTheCallbackAndParses() {
        // Starts the local server on the app's base address, once per JVM.
        Backend.start();
        SharepeepApi.getDashboard(context, callback);
        // Replies are delivered on the main looper, so it must be run for the callback to fire.
        Backend.idleUntil(() -> body != null);
        DashboardResponse dashboard = new Gson().fromJson(body, DashboardResponse.class);
        // Expects the dashboard the content server returns: 15 rows, with listen_quran first.
        assertEquals(15, dashboard.getDashboard().size());
        assertEquals("listen_quran", dashboard.getDashboard().get(0).getType());
    }

    @Test
    public void serverDownIsReportedAsAnError() {
        // Nothing answers at this address, so the request fails and only onErrorResponse should
        // run.
        SharepeepApi.getQuranList(context, "http://127.0.0.1:9/reciters.json", callback);
        Backend.idleUntil(() -> error != null);
        assertNull(body);
    }

    @Test
    public void offlineMakesNoRequest() throws InterruptedException {
        Backend.goOffline(context);
        // a request made to this dead address would be answered with an error within this wait
        SharepeepApi.getQuranList(context, "http://127.0.0.1:9/reciters.json", callback);
        // About one second in all: 50 rounds of idling the looper with 20 ms pauses.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(body);
        // Neither callback ran, which shows no request went out while offline.
        assertNull(error);
    }
}
