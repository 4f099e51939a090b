/*
 * Robolectric tests cover the splash and the dashboard. The splash opens StartActivity after its
 * wait unless back was pressed. StartActivity loads the dashboard rows from the local backend, or
 * from the reply stored in "personaldata" when offline. Expected rows come from the same stub
 * dashboard.json that served() parses with Gson. Each row tap must start the screen mapped to its
 * type with api_url and title extras, and an unknown type starts nothing.
 */
package com.belvitor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitor.Backend;
import com.belvitor.Model.DashboardResponse.Dashboard;
import com.belvitor.Model.DashboardResponse.DashboardResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/** The splash and the dashboard: rows from the server or the stored reply, a tap opens the row's screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Application context shared by all tests; prefs is the store that StartActivity writes and
     * reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("personaldata", 0);

    private static String title(ListView list, int row) {
        // Builds a fresh row view from the adapter, so rows that are not laid out can be read.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_VideoTitle)).getText().toString();
    }

    private List<Dashboard> served() throws Exception {
        // The same stub the backend serves, with {base} replaced, so the expected titles match the
        // served ones.
        String json = new String(Files.readAllBytes(Paths.get("stubs/data/dashboard.json")), "UTF-8");
        return new Gson().fromJson(json.replace("{base}", "http://127.0.0.1:8765/"), DashboardResponse.class).getDashboard();
    }

    private StartActivity startWithServer() {
        Backend.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ListView list = start.findViewById(R.id.listview);
        // Waits for laid-out children too, so item clicks and icons have rows to act on.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return start;
    }

    @Test
    public void splashOpensTheDashboardWhichListsTheServersRowsWithTheirIcons() throws Exception {
        Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the dashboard only after its wait, so the test idles until an intent
        // is recorded.
        Backend.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("from"));
        assertTrue(splash.isFinishing());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        ListView list = start.findViewById(R.id.listview);
        Backend.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        List<Dashboard> rows = served();
        assertEquals(rows.size(), list.getAdapter().getCount());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(rows.get(i).getTitle(), title(list, i));
        }
        // show_unity is static and holds the value from the server's reply.
        assertEquals("0", StartActivity.show_unity);
        // Both the dashboard reply and the API links reply are stored for offline use.
        assertTrue(prefs.getString("dashboard_api", "").contains("listen_naats"));
        assertTrue(prefs.getString("all_apis_response", "").contains("quran_reciters_api"));

        // Picasso hands its decoded images over in a batch 200 ms (of the looper clock) later.
        ImageView icon = list.getChildAt(0).findViewById(R.id.img_videos_listview);
        Backend.idleUntil(() -> {
            // Advancing the looper clock by 100 ms per round reaches Picasso's 200 ms batch after
            // two rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return icon.getDrawable() instanceof BitmapDrawable;
        });
    }

    @Test
    public void backDuringTheSplashOpensNothingAfterTheWait() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back during the wait must cancel the pending start.
        splash.onBackPressed();
        // past the splash's three seconds
        long waited = System.currentTimeMillis() + 4000;
        Backend.idleUntil(() -> System.currentTimeMillis() > waited);
        // No activity was started after the wait.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aRowTapOpensTheScreenOfItsTypeWithItsExtras() throws Exception {
        StartActivity start = startWithServer();
        ListView list = start.findViewById(R.id.listview);
        // Screens in the same order as the rows of dashboard.json, so index i is the expected
        // screen for row i.
        Class<?>[] screens = {SelectRecitersListActivity.class, SelectTranslationsActivity.class,
                SelectQuranActivity.class, SelectNaatKhuwanActivity.class, ReadActivity.class, Wallpapers.class,
                SelectBayansActivity.class, SelectCategoryActivity.class, MyFevoritesActivity.class, ReadBooks.class,
                RingtonesCategory.class, SignInActivity.class, QiblaFinder.class, TasbeehActivity.class, DuasList.class};
        List<Dashboard> rows = served();
        for (int i = 0; i < rows.size(); i++) {
            list.performItemClick(null, i, i);
            Intent opened = shadowOf(start).getNextStartedActivity();
            // The row's type is the failure message, naming the row whose mapping broke.
            assertEquals(rows.get(i).getType(), screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(rows.get(i).getApiUrl(), opened.getStringExtra("api_url"));
            assertEquals(rows.get(i).getTitle(), opened.getStringExtra("title"));
        }
        // Row 11 opens SignInActivity, which also carries the chat name, the ads interval and the
        // row's message.
        list.performItemClick(null, 11, 11);
        Intent chat = shadowOf(start).getNextStartedActivity();
        assertEquals("general", chat.getStringExtra("chat_name"));
        assertEquals("3", chat.getStringExtra("ads_interval"));
        assertEquals(rows.get(11).getMessage(), chat.getStringExtra("message"));
    }

    @Test
    public void offlineTheStoredDashboardIsShownAndAnUnknownTypeOpensNothing() {
        // The stored dashboard has a known type, qibla, and an unknown one, later.
        prefs.edit().putString("dashboard_api", "{\"show_unity\":\"yes\",\"dashboard\":["
                + "{\"type\":\"qibla\",\"title\":\"Stored Qibla\"},{\"type\":\"later\",\"title\":\"Coming\"}]}").commit();
        // Offline, the screen must build its rows from the stored reply.
        Backend.goOffline(context);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ListView list = start.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Stored Qibla", title(list, 0));
        // show_unity is taken from the stored reply as well.
        assertEquals("yes", StartActivity.show_unity);
        list.performItemClick(null, 1, 1);
        // The row with the unknown type starts no activity.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void backShowsTheExitDialog() {
        // Offline, so no request is involved; only the back handling is tested.
        Backend.goOffline(context);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog's negative button is labelled Share, and the activity stays open while
        // the dialog shows.
        assertEquals("Share", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(start.isFinishing());
    }
}
