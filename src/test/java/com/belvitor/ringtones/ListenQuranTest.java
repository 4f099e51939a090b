/*
 * Exercises the Listen Quran screens under Robolectric with a running Backend. Before each test,
 * the API link list from stubs/data is stored with its base placeholder filled in. Tests open the
 * reciters or translations list, tap or heart a row, then build QiratActivity or
 * QiratActivityFireBase from the started intent. They check surah rows, playback times, downloads
 * and stored favourites, using ShadowMediaPlayer durations to drive the total-time label. Later
 * tests cover offline caching, non-JSON replies, recycled rows and the phone-state listener;
 * helpers at the end open screens, wait for lists of an exact size and read row text.
 */
package com.belvitor.ringtones;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitor.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Listen Quran: reciters, translations, favourites and the two surah players against the content server. */
@RunWith(RobolectricTestRunner.class)
public class ListenQuranTest {

    /**
     * Base URL of the local server; it is also substituted for the {base} placeholder in files
     * read from stubs/data.
     */
    static final String BASE = "http://127.0.0.1:8765/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // as StartActivity stores it
        String apis = new String(Files.readAllBytes(Paths.get("stubs/data/api_links.json")), UTF_8);
        // commit writes the preference synchronously, so activities built in the test read the
        // links at once.
        prefs().edit().putString("all_apis_response", apis.replace("{base}", BASE)).commit();
    }

    @Test
    public void recitersListComesFromTheServer() {
        // list waits until exactly two rows are bound, so the reciters reply has been parsed
        // before any names are read.
        ListView list = list(reciters(), R.id.listview, 2);
        assertEquals("Reciter One", name(list, 0));
        assertEquals("Abdul Rahman Al-Sudais", name(list, 1));
    }

    @Test
    public void typingInTheSearchBoxFiltersTheList() {
        SelectRecitersListActivity screen = reciters();
        list(screen, R.id.listview, 2);
        ((EditText) screen.findViewById(R.id.ed_search)).setText(" SUD");
        assertEquals("Abdul Rahman Al-Sudais", name(list(screen, R.id.listview, 1), 0));
    }

    @Test
    public void heartAddsAndRemovesAFavourite() {
        ListView list = list(reciters(), R.id.listview, 2);
        row(list, 1).findViewById(R.id.iv_fevorite).performClick();
        // Favourites are kept as JSON in OfflineDataList, so the reciter's id appears there after
        // the first tap.
        assertTrue(prefs().getString("OfflineDataList", "").contains("\"id\":\"2\""));
        // row builds a new view on each call, so the filled heart is read from a fresh view after
        // the click.
        assertEquals(R.drawable.ic_filled_favourite,
                shadowOf(((ImageView) row(list, 1).findViewById(R.id.iv_fevorite)).getDrawable()).getCreatedFromResId());
        row(list, 1).findViewById(R.id.iv_fevorite).performClick();
        // A second tap removes the only favourite, leaving an empty JSON array.
        assertEquals("[]", prefs().getString("OfflineDataList", ""));
    }

    @Test
    public void rowOpensThePlayerWhichNamesTheSurahsAndPlaysTheTappedOne() {
        QiratActivity player = openPlayer(0);
        assertEquals("Reciter One", player.mTitle.getText().toString());
        ListView surahs = list(player, R.id.surahList, 3);
        View row = row(surahs, 1);
        assertEquals("سورة البقرة", text(row, R.id.suraname));
        assertEquals("The Cow", text(row, R.id.translatedsuraname));
        // A duration of 65000 ms for surah 2's URL makes the total time 65 seconds, shown as 1:5
        // with unpadded seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BASE + "media/002.mp3"), new MediaInfo(65000, 0));
        row.performClick();
        // The total-time label is looked up from the decor view because it is not inside the list
        // rows.
        Backend.idleUntil(() -> "1:5".equals(text(player.getWindow().getDecorView(), R.id.surahmediabartotaltime)));
    }

    @Test
    public void downloadWritesTheFileUnderTheFolderAndPlaysIt() {
        // This test sets mounted storage and grants both permissions; storedCopyPlaysOffline
        // leaves the storage state unset and gets the SD-card message instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Every data source gets 3000 ms, so any surah played here shows 0:3.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
        QiratActivity player = openPlayer(0);
        row(list(player, R.id.surahList, 3), 2).findViewById(R.id.download).performClick();
        // the name is the URL without the characters h t : / + , .
        Backend.idleUntil(() -> "0:3".equals(text(player.getWindow().getDecorView(), R.id.surahmediabartotaltime)));
        // The saved file must have the same size as the served media file under stubs/data.
        assertEquals(new File("stubs/data/media/003.mp3").length(), stored("p1270018765media003mp3.mp3").length());
        // The row is rebuilt so its download icon reflects the stored file.
        ImageView mark = row(list(player, R.id.surahList, 3), 2).findViewById(R.id.download);
        assertEquals(R.drawable.downloaded, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSurahSavedWithItsRowsStartButtonPlaysOffline() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
        QiratActivity player = openPlayer(0);
        Button start = row(list(player, R.id.surahList, 3), 1).findViewById(R.id.buttonOne);
        start.performClick();
        // Waits until the row's start button reads Completed, marking the save as done before the
        // test goes offline.
        Backend.idleUntil(() -> "Completed".equals(start.getText().toString()));
        Backend.goOffline(app);
        row(list(player, R.id.surahList, 3), 1).performClick();
        // Offline, the tap still plays the saved copy, seen here as the 3-second total.
        assertEquals("0:3", text(player.getWindow().getDecorView(), R.id.surahmediabartotaltime));
    }

    @Test
    public void favouritesScreenListsRemovesAndPlays() {
        // Two favourites are seeded directly: Reciter One with three surahs, and Sudais with two
        // under its storage folder.
        prefs().edit().putString("OfflineDataList", "[{\"id\":\"1\",\"name\":\"Reciter One\",\"Server\":\"" + BASE
                + "media\",\"suras\":\"1,2,3\"},{\"id\":\"2\",\"name\":\"Sudais\",\"Server\":\"" + BASE
                + "storage/audio/sudais\",\"suras\":\"1,2\"}]").commit();
        MyFevoritesActivity screen = Robolectric.buildActivity(MyFevoritesActivity.class).setup().get();
        ListView list = list(screen, R.id.listview, 2);
        row(list, 0).findViewById(R.id.iv_fevorite).performClick();
        // The list is fetched again after the first favourite is removed, and the wait is for one
        // row, Sudais.
        list = list(screen, R.id.listview, 1);
        assertFalse(prefs().getString("OfflineDataList", "").contains("Reciter One"));
        row(list, 0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        QiratActivity player = Robolectric.buildActivity(QiratActivity.class, intent).setup().get();
        assertEquals("Sudais", player.mTitle.getText().toString());
        // Surah URLs are the favourite's Server, a slash, the three-digit number and .mp3; item 1
        // is surah 2.
        assertEquals(BASE + "storage/audio/sudais/002.mp3", list(player, R.id.surahList, 2).getAdapter().getItem(1));
    }

    @Test
    public void translationsListComesFromItsFeedAndOpensThePlayer() {
        SelectTranslationsActivity screen = Robolectric.buildActivity(SelectTranslationsActivity.class).setup().get();
        ListView list = list(screen, R.id.listview, 2);
        assertEquals("English Translation", name(list, 0));
        // Row 1 is the Urdu translation, and its title reaches the player through the intent.
        row(list, 1).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        QiratActivity player = Robolectric.buildActivity(QiratActivity.class, intent).setup().get();
        assertEquals("Urdu Translation", player.mTitle.getText().toString());
        // Waiting for two surahs confirms the player loaded the translation's list.
        list(player, R.id.surahList, 2);
    }

    @Test
    public void firebasePlayerListsTheStorageFolderOnceComplete() {
        // The reciters list is loaded first; QiratActivityFireBase is then built with the pos and
        // title extras a row tap would pass.
        list(reciters(), R.id.listview, 2);
        Intent intent = new Intent(app, QiratActivityFireBase.class).putExtra("pos", "1").putExtra("title", "Sudais");
        QiratActivityFireBase player = Robolectric.buildActivity(QiratActivityFireBase.class, intent).setup().get();
        // With pos 1 all 114 surahs are listed; item 113 is surah 114, whose translated name is
        // Mankind.
        ListView surahs = list(player, R.id.surahList, 114);
        assertEquals(BASE + "storage/audio/sudais/114.mp3", surahs.getAdapter().getItem(113));
        assertEquals("Mankind", text(row(surahs, 113), R.id.translatedsuraname));
    }

    @Test
    public void firebasePlayerForAReciterWithFewerSurahsListsThatMany() {
        list(reciters(), R.id.listview, 2);
        Intent intent = new Intent(app, QiratActivityFireBase.class).putExtra("pos", "0").putExtra("title", "Reciter One");
        QiratActivityFireBase player = Robolectric.buildActivity(QiratActivityFireBase.class, intent).setup().get();
        // For pos 0 only three surahs are listed, and their URLs are still under the sudais
        // storage folder.
        assertEquals(BASE + "storage/audio/sudais/003.mp3", list(player, R.id.surahList, 3).getAdapter().getItem(2));
    }

    @Test
    public void listBodiesThatAreNotJsonAreNotCachedSoTheScreensOpenAgain() {
        // Both list feeds now return HTML. Each screen is opened a second time after its dialog
        // closes, and the test passes if neither reopening throws.
        serveErrorPageFor("reciters.json", "translations.json");
        SelectRecitersListActivity reciters = reciters();
        Backend.idleUntil(() -> !reciters.progress.isShowing());
        reciters();
        SelectTranslationsActivity translations = Robolectric.buildActivity(SelectTranslationsActivity.class).setup().get();
        Backend.idleUntil(() -> !translations.progress.isShowing());
        Robolectric.buildActivity(SelectTranslationsActivity.class).setup();
    }

    @Test
    public void aTranslationsBodyThatIsNotJsonLeavesTheCachedListWorking() throws Exception {
        // A valid translations reply is cached first; the live feed then returns HTML.
        String cached = new String(Files.readAllBytes(Paths.get("stubs/data/translations.json")), UTF_8);
        prefs().edit().putString("translations_response", cached.replace("{base}", BASE)).commit();
        serveErrorPageFor("translations.json");
        SelectTranslationsActivity screen = Robolectric.buildActivity(SelectTranslationsActivity.class).setup().get();
        ListView list = list(screen, R.id.listview, 2);
        // Waits one second of wall-clock time so the HTML reply has had time to arrive before the
        // cached row is tapped.
        long replied = System.currentTimeMillis() + 1000;
        Backend.idleUntil(() -> System.currentTimeMillis() > replied);
        row(list, 1).performClick();
        assertEquals("Urdu Translation", shadowOf(screen).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void aTranslationWithNoSurahsOpensNothing() {
        Backend.goOffline(app);
        // The only translation has an empty suras string, so tapping it must start no player.
        prefs().edit().putString("translations_response", "{\"reciters\":[{\"id\":\"9\",\"name\":\"None\",\"Server\":\"S\",\"suras\":\"\"}]}").commit();
        SelectTranslationsActivity screen = Robolectric.buildActivity(SelectTranslationsActivity.class).setup().get();
        row(list(screen, R.id.listview, 1), 0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadClosesItsDialog() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        prefs().edit().putString("OfflineDataList", "[{\"id\":\"3\",\"name\":\"Gone\",\"Server\":\"" + BASE
                + "gone\",\"suras\":\"1\"}]").commit();
        MyFevoritesActivity screen = Robolectric.buildActivity(MyFevoritesActivity.class).setup().get();
        row(list(screen, R.id.listview, 1), 0).performClick();
        QiratActivity player = Robolectric.buildActivity(QiratActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        row(list(player, R.id.surahList, 1), 0).findViewById(R.id.download).performClick();
        // The test expects the download from the gone path to fail; it waits until mProgressDialog
        // exists and is no longer showing.
        Backend.idleUntil(() -> player.mProgressDialog != null && !player.mProgressDialog.isShowing());
    }

    @Test
    public void aRowRecycledForAnotherSurahShowsThatSurahsDownloadState() {
        ListView surahs = list(openPlayer(0), R.id.surahList, 3);
        View row = row(surahs, 1);
        Button start = row.findViewById(R.id.buttonOne);
        start.performClick();
        Backend.idleUntil(() -> "Completed".equals(start.getText().toString()));
        // Passing the row as convertView rebinds it to surah 3, which has no saved copy, so the
        // same button must read Start again.
        surahs.getAdapter().getView(2, row, surahs);
        assertEquals("Start", start.getText().toString());
    }

    @Test
    public void aClosedPlayerStopsListeningForCalls() {
        list(reciters(), R.id.listview, 2);
        ActivityController<QiratActivity> player = Robolectric.buildActivity(QiratActivity.class,
                new Intent(app, QiratActivity.class).putExtra("pos", "1").putExtra("title", "Sudais")).setup();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) player.get().getSystemService(Context.TELEPHONY_SERVICE));
        // While open, the player listens for call state; after destroy its flags must drop to
        // none.
        assertEquals(PhoneStateListener.LISTEN_CALL_STATE, phone.getEventFlags());
        player.destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
    }

    // rules the jobs rest on

    @Test
    public void offlineTheCachedListIsShownAndSurahNumbersArePaddedToThreeDigits() {
        Backend.goOffline(app);
        // The cached reply lists suras as 9, 10 ,114 with stray spaces; each is trimmed and padded
        // to three digits, giving S/009.mp3, S/010.mp3 and S/114.mp3.
        prefs().edit().putString("response", "{\"reciters\":[{\"id\":\"9\",\"name\":\"Cached\",\"Server\":\"S\",\"suras\":\"9, 10 ,114\"}]}").commit();
        SelectRecitersListActivity screen = reciters();
        row(list(screen, R.id.listview, 1), 0).performClick();
        assertEquals(Arrays.asList("S/009.mp3", "S/010.mp3", "S/114.mp3"),
                shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("urlsList"));
    }

    @Test
    public void storedCopyPlaysOfflineAndWithoutNetworkOrCardThePlayerSaysSo() throws Exception {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
        QiratActivity player = openPlayer(0);
        ListView surahs = list(player, R.id.surahList, 3);
        // The stored name follows the download rule: the URL without h, t, colon, slash, plus,
        // comma and dot, followed by .mp3.
        File stored = stored("p1270018765media001mp3.mp3");
        stored.getParentFile().mkdirs();
        // The copy is placed by hand so that surah 1 has a local file before the test goes
        // offline.
        Files.copy(Paths.get("stubs/data/media/001.mp3"), stored.toPath());
        Backend.goOffline(app);
        row(surahs, 0).performClick();
        assertEquals("0:3", text(player.getWindow().getDecorView(), R.id.surahmediabartotaltime));
        // Surah 2 has no local copy, so its tap while offline shows the connection message.
        row(surahs, 1).performClick();
        assertEquals("Please check your internet connection.", message());
        // Storage is not set to mounted here, unlike the download tests, so the download button
        // reports the missing card.
        row(surahs, 1).findViewById(R.id.download).performClick();
        assertEquals(app.getString(R.string.sd_card_not_found), message());
    }

    /** Points the stored API links for these feeds at the server's HTML error page. */
    private void serveErrorPageFor(String... feeds) {
        // Plain string replacement, so a link is redirected only when it is stored exactly as BASE
        // plus the feed name.
        String apis = prefs().getString("all_apis_response", "");
        for (String feed : feeds) {
            apis = apis.replace(BASE + feed, BASE + "error_page.html");
        }
        prefs().edit().putString("all_apis_response", apis).commit();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("personaldata", 0);
    }

    private File stored(String name) {
        // The folder named by the folder_name string under external storage, where
        // downloadWritesTheFileUnderTheFolder expects the saved surah.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name) + "/" + name);
    }

    private SelectRecitersListActivity reciters() {
        return Robolectric.buildActivity(SelectRecitersListActivity.class).setup().get();
    }

    /** Opens the player from the given row of the reciters list, as a tap does. */
    private QiratActivity openPlayer(int reciter) {
        SelectRecitersListActivity screen = reciters();
        row(list(screen, R.id.listview, 2), reciter).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The pos extra must equal the index of the tapped row.
        assertEquals(String.valueOf(reciter), intent.getStringExtra("pos"));
        return Robolectric.buildActivity(QiratActivity.class, intent).setup().get();
    }

    private static ListView list(Activity activity, int id, int count) {
        ListView list = activity.findViewById(id);
        // Waits for an exact count rather than any rows, so every caller also checks the list's
        // size.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row on each call, so views taken
        // earlier do not show later changes.
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(ListView list, int position) {
        return text(row(list, position), R.id.tv_reciter);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String message() {
        // Reads the message of the most recent AlertDialog shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
