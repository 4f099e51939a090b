/*
 * Checks the dashboard's navigation drawer by tapping each position on a fresh StartActivity. For
 * each tap it compares two things against parallel tables: the started intent, reduced to one
 * string by opened, and whether the screen finishes. A stored dashboard reply shows what position
 * 4 opens. The policy screen is checked for its bundled page and share button.
 */
package com.belvitor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.belvitor.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer every ParentActivity screen has, shown here on the dashboard, and the policy page it opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        // Runs before each test, so every StartActivity here is built with the backend offline.
        Backend.goOffline(context);
    }

    /**
     * Reduces a started intent to one string. An explicit intent gives its short class name,
     * otherwise its data URI, otherwise its action; the result is null when nothing was started.
     */
    private static String opened(Intent intent) {
        if (intent == null) return null;
        if (intent.getComponent() != null) return intent.getComponent().getShortClassName();
        return intent.getData() != null ? intent.getData().toString() : intent.getAction();
    }

    private StartActivity tap(int position) {
        // A new dashboard for each tap, so one position's started intent or finishing state does
        // not carry into the next check.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ListView drawer = start.findViewById(R.id.drawer_list);
        // getView builds the row for the position, and performItemClick hands it to the drawer's
        // item-click listener with the position as both position and id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        return start;
    }

    @Test
    public void eachPositionDoesWhatOnItemClickSays() {
        // Indexed by drawer position; null means the tap starts nothing, as for position 4 without
        // a stored dashboard and for position 14.
        String[] opens = {".SelectRecitersListActivity", ".SelectTranslationsActivity",
                "https://www.youtube.com/channel/CHANNEL_ID", ".SelectQuranActivity", null, ".ReadActivity",
                ".Wallpapers", ".SelectBayansActivity", ".SelectCategoryActivity", ".MyFevoritesActivity",
                "market://details?id=com.belvitor.ringtones", "market://search?q=pub:Belvitor",
                Intent.ACTION_SEND, ".PolicyActivity", null};
        // One character per position, where 1 means the dashboard finishes; for example, positions
        // 0, 1 and 3 finish while 2, the YouTube link, does not.
        String finishes = "110100011100001";
        for (int p = 0; p < opens.length; p++) {
            StartActivity start = tap(p);
            assertEquals("position " + p, opens[p], opened(shadowOf(start).getNextStartedActivity()));
            assertEquals("position " + p, finishes.charAt(p) == '1', start.isFinishing());
        }
    }

    @Test
    public void aStoredListenNaatsRowIsWhatPosition4Opens() {
        // commit writes synchronously, so the dashboard built by tap reads this reply; its first
        // row is listen_naats with an api_url and a title.
        context.getSharedPreferences("personaldata", 0).edit().putString("dashboard_api", "{\"dashboard\":["
                + "{\"type\":\"listen_naats\",\"title\":\"Naats\",\"api_url\":\"http://127.0.0.1:8765/naat_reciters.json\"},"
                + "{\"type\":\"qibla\",\"title\":\"Qibla\"}]}").commit();
        StartActivity start = tap(4);
        Intent intent = shadowOf(start).getNextStartedActivity();
        // The stored row's api_url and title travel as extras, and the dashboard finishes, as it
        // does for the other screen-opening positions.
        assertEquals(".SelectNaatKhuwanActivity", opened(intent));
        assertEquals("http://127.0.0.1:8765/naat_reciters.json", intent.getStringExtra("api_url"));
        assertEquals("Naats", intent.getStringExtra("title"));
        assertTrue(start.isFinishing());
    }

    @Test
    public void policyShowsTheBundledPage() throws Exception {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        WebView page = policy.findViewById(R.id.webView);
        // The WebView loads the bundled asset, and the asset itself is then read to check that it
        // holds the policy heading.
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(new String(policy.getAssets().open("privacy.html").readAllBytes(), "UTF-8").contains("Privacy Policy"));
        policy.findViewById(R.id.img_share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(policy).getNextStartedActivity().getAction());
    }
}
