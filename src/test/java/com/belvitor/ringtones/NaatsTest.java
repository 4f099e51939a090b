/*
 * Robolectric tests drive the naat-reciter and ringtone-category lists, the sirens list player,
 * the set-as-ringtone or alarm dialog and PlayNaatActivity against a local backend. Before each
 * test, serve starts the backend, empties the shared static players list and records every
 * MediaPlayer created from then on. Each test opens a screen with string extras, waits in listOf
 * until the rows are laid out, and then checks row text, started intents, dialogs, files written
 * to external storage and which recorded player is in STARTED state. A test that expects sound
 * registers its URL with playable first, so the shadow player can prepare it.
 */
package com.belvitor.ringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.AppOpsManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Issue 7: naat reciters, ringtone categories, the sirens player and PlayNaatActivity. */
@RunWith(RobolectricTestRunner.class)
public class NaatsTest {

    /**
     * Root that every requested URL in these tests is built from: list JSON, media files and
     * reciter lists are appended to it.
     */
    static final String BASE = "http://127.0.0.1:8765/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Static so the static helpers can read it; serve clears it, so players from an earlier test
     * are never counted by playing().
     */
    static final List<MediaPlayer> players = new ArrayList<>();

    /** Serves the backend, keeps every MediaPlayer made and grants the storage permissions. */
    @Before
    public void setUp() {
        serve();
    }

    static void serve() {
        // Started before any screen is built, so the requests the screens make while being set up
        // reach it.
        Backend.start();
        players.clear();
        // The listener runs for each MediaPlayer the shadow creates, so players made inside the
        // activities become visible to playing(); without it, waitPlaying could never succeed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Both storage permissions are granted so the download paths run without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read as key/value pairs, two at a time: ("api_url", url, "title",
        // "Ringtones") gives two String extras. An odd count makes extras[i + 1] throw on the last
        // key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() runs the lifecycle through resume and makes the activity visible, so its views
        // exist when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListView listOf(Activity activity, int id, int rows) {
        ListView list = activity.findViewById(id);
        // Both the adapter count and the child count must match, because text() reads laid-out
        // children through getChildAt, and those exist only after the ListView has laid out the
        // rows.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows
                && list.getChildCount() == rows);
        return list;
    }

    static String text(ListView list, int row, int id) {
        // The row index is a child index, which equals the adapter position here only because
        // every row fits on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    static void playable(String... urls) {
        for (String url : urls) {
            // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay. Without
            // registered info, the shadow does not know the source and the player cannot reach
            // STARTED.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** The data source of the player now playing, or null. */
    static DataSource playing() {
        // Scans players in creation order and returns the first STARTED one, so only one player is
        // expected to be playing at a time.
        for (MediaPlayer player : players) {
            ShadowMediaPlayer shadow = shadowOf(player);
            if (shadow.getState() == ShadowMediaPlayer.State.STARTED) return shadow.getDataSource();
        }
        return null;
    }

    static void waitPlaying(String source) {
        // Compares DataSource objects rather than strings, so the URL goes through the same
        // toDataSource conversion that the player's source went through.
        Backend.idleUntil(() -> DataSource.toDataSource(source).equals(playing()));
    }

    @Test
    public void reciterOpensSirensWithHisNaatsAndATapPlaysOne() {
        playable(BASE + "media/003.mp3");
        SelectNaatKhuwanActivity reciters = open(SelectNaatKhuwanActivity.class,
                "api_url", BASE + "naat_reciters.json", "title", "Listen Naats");
        // naat_reciters.json yields two reciters; row 1 is the second.
        ListView list = listOf(reciters, R.id.listview, 2);
        assertEquals("Listen Naats", reciters.mTitle.getText().toString());
        assertEquals("Naat Reciter Two", text(list, 1, R.id.tv_title));

        list.performItemClick(list.getChildAt(1), 1, 0);
        // Robolectric records the started intent instead of launching it, so the test builds
        // SirensActivity from that intent itself.
        Intent next = shadowOf(reciters).getNextStartedActivity();
        SirensActivity sirens = Robolectric.buildActivity(SirensActivity.class, next).setup().get();
        ListView naats = listOf(sirens, R.id.listview, 2);
        assertEquals("Naat Reciter Two", sirens.mTitle.getText().toString());
        // The counter is the 1-based position followed by the naat's name.
        assertEquals("1. Naat Three", text(naats, 0, R.id.tv_counter));

        naats.performItemClick(naats.getChildAt(0), 0, 0);
        waitPlaying(BASE + "media/003.mp3");
        // The list's rows are looked up again after playback starts. Tapping the playing row's
        // resume control stops it, leaving no player in STARTED state.
        listOf(sirens, R.id.listview, 2).getChildAt(0).findViewById(R.id.resume).performClick();
        assertNull(playing());
    }

    @Test
    public void ringtoneCategoryListsItsRingtones() {
        RingtonesCategory categories = open(RingtonesCategory.class,
                "api_url", BASE + "ringtone_categories.json", "title", "Ringtones");
        ListView list = listOf(categories, R.id.listview, 2);
        assertEquals("Nasheed Tones", text(list, 1, R.id.tv_title));

        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent next = shadowOf(categories).getNextStartedActivity();
        // The category row passes its list URL under "link", which is the extra SirensActivity
        // reads.
        assertEquals(BASE + "lists/ringtones_nasheed.json", next.getStringExtra("link"));
        SirensActivity sirens = Robolectric.buildActivity(SirensActivity.class, next).setup().get();
        ListView tones = listOf(sirens, R.id.listview, 2);
        assertEquals("Nasheed Tones", sirens.mTitle.getText().toString());
        assertEquals("2. Tone D", text(tones, 1, R.id.tv_counter));
    }

    @Test
    public void settingOneAsRingtoneOrAlarmDownloadsItAndMakesItTheDefault() throws Exception {
        SirensActivity sirens = open(SirensActivity.class,
                "link", BASE + "lists/ringtones_islamic.json", "title", "Islamic Tones");
        ListView tones = listOf(sirens, R.id.listview, 2);
        // The settings icon on row 1 opens the choice dialog; item 0 sets the sound as the
        // ringtone.
        tones.getChildAt(1).findViewById(R.id.settings).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sound Set as...", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(0);
        File tone = new File(Environment.getExternalStorageDirectory() + "/" + app.getString(R.string.folder_ringtone),
                (BASE + "media/002.mp3").replaceAll("[htt://+/,.]", ""));
        assertDefaultHolds(RingtoneManager.TYPE_RINGTONE, tone);

        // A long click on the same row opens the same choice list, and item 2 sets the alarm. The
        // file from the first download is expected to hold the alarm default too.
        tones.getOnItemLongClickListener().onItemLongClick(tones, tones.getChildAt(1), 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertDefaultHolds(RingtoneManager.TYPE_ALARM, tone);
    }

    /** The default sound of the type is a media-store row whose content is the downloaded file. */
    private void assertDefaultHolds(int type, File tone) throws Exception {
        // Downloading and setting the default run asynchronously, so the test idles until the
        // default URI for this type exists.
        Backend.idleUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(app, type) != null);
        // 1881 is the byte count the backend serves for this media, so a shorter file means an
        // incomplete download.
        assertEquals(1881, tone.length());
        // Reading through the content resolver proves that the default URI resolves to a
        // media-store row whose bytes equal the file's.
        try (InputStream in = app.getContentResolver().openInputStream(RingtoneManager.getActualDefaultRingtoneUri(app, type))) {
            assertArrayEquals(Files.readAllBytes(tone.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void anEntryWithoutALinkLeavesTheRowsAfterItPlayingTheirOwnSound() {
        playable(BASE + "media/003.mp3");
        // The rows of naats21-no_link.json are not known in advance, so the wait compares children
        // to the adapter's own count.
        ListView noLink = open(SirensActivity.class, "link", BASE + "naats21-no_link.json", "title", "Tones").findViewById(R.id.listview);
        Backend.idleUntil(() -> noLink.getAdapter() != null && noLink.getChildCount() == noLink.getCount());
        // Tapping the last row, which comes after the entry without a link, must play that row's
        // own media/003.mp3.
        int last = noLink.getCount() - 1;
        noLink.performItemClick(noLink.getChildAt(last), last, 0);
        waitPlaying(BASE + "media/003.mp3");
    }

    @Test
    public void offlineTheLastOpenedListIsShown() {
        String[] naats = {"link", BASE + "lists/naat_reciter_2.json", "title", "Naat Reciter Two"};
        // The first visit, made online, lets the screen keep this list.
        listOf(open(SirensActivity.class, naats), R.id.listview, 2);
        Backend.goOffline(app);
        // The second visit is made under the same link while offline and shows the kept list.
        assertEquals("1. Naat Three", text(listOf(open(SirensActivity.class, naats), R.id.listview, 2), 0, R.id.tv_counter));
    }

    @Test
    public void offlineAListIsNotShownUnderAnotherLink() {
        listOf(open(SirensActivity.class, "link", BASE + "lists/naat_reciter_2.json", "title", "Naat Reciter Two"), R.id.listview, 2);
        Backend.goOffline(app);
        SirensActivity other = open(SirensActivity.class, "link", BASE + "lists/naat_reciter_1.json", "title", "Naat Reciter One");
        // A null adapter means no list was shown for a link that was never loaded before going
        // offline.
        assertNull(((ListView) other.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void withoutWriteSettingsItsScreenOpensAndNothingIsSet() {
        // MODE_ERRORED denies the write-settings app op for this app, so the app cannot change the
        // system ringtone.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SirensActivity sirens = open(SirensActivity.class,
                "link", BASE + "lists/ringtones_islamic.json", "title", "Islamic Tones");
        ListView tones = listOf(sirens, R.id.listview, 2);
        tones.getOnItemLongClickListener().onItemLongClick(tones, tones.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Instead of setting the sound, the screen sends the user to the system page for granting
        // the write-settings access.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(sirens).getNextStartedActivity().getAction());
        // The system ringtone setting stays unset.
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void playNaatListsTheNaatsForItsNameAndPlaysTheTappedOne() {
        playable(BASE + "media/002.mp3");
        // pos and name are given as strings because open only puts String extras.
        PlayNaatActivity naats = open(PlayNaatActivity.class, "pos", "0", "name", "1");
        ListView list = listOf(naats, R.id.surahList, 2);
        assertEquals("Naat Two", text(list, 1, R.id.suraname));
        // The second line of the row is "By: " followed by the name extra.
        assertEquals("By: 1", text(list, 1, R.id.translatedsuraname));

        list.performItemClick(list.getChildAt(1), 1, 0);
        waitPlaying(BASE + "media/002.mp3");
    }

    @Test
    public void aDownloadedNaatIsMarkedAndPlaysFromTheFile() {
        // External storage is reported as mounted so the download is allowed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DataSource stream = DataSource.toDataSource(BASE + "media/001.mp3");
        // anything but the stream plays: the file is opened by descriptor
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(stream) ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayNaatActivity naats = open(PlayNaatActivity.class, "pos", "0", "name", "1");
        // The download icon of row 0 saves the file and then plays it.
        listOf(naats, R.id.surahList, 2).getChildAt(0).findViewById(R.id.download).performClick();

        Backend.idleUntil(() -> playing() != null);
        File naat = new File(Environment.getExternalStorageDirectory() + "/" + app.getString(R.string.folder_name),
                (BASE + "media/001.mp3").replaceAll("[htt://+/,]", ""));
        assertEquals(1881, naat.length());
        ImageView icon = listOf(naats, R.id.surahList, 2).getChildAt(0).findViewById(R.id.download);
        // The row's icon is re-inflated from the list and must now be created from the downloaded
        // drawable.
        assertEquals(R.drawable.downloaded, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAnSdCardNothingIsDownloaded() {
        // The external storage state is left unset here, which the test expects to be read as no
        // SD card, so the tap shows the not-found dialog instead of downloading.
        PlayNaatActivity naats = open(PlayNaatActivity.class, "pos", "0", "name", "1");
        listOf(naats, R.id.surahList, 2).getChildAt(0).findViewById(R.id.download).performClick();
        assertEquals(app.getString(R.string.sd_card_not_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
