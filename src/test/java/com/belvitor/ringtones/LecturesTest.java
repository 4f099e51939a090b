/*
 * Covers the lecture and naat-category screens against the served feeds, using helpers shared from
 * NaatsTest. Each test starts from a stored API list whose only link is bayan_api. A test opens a
 * list, taps a row and builds the next activity from the intent it started. The track tests also
 * click a row's progress ring to download a file, then check the byte count, which row shows it
 * and that the file plays.
 */
package com.belvitor.ringtones;

import static com.belvitor.ringtones.NaatsTest.BASE;
import static com.belvitor.ringtones.NaatsTest.listOf;
import static com.belvitor.ringtones.NaatsTest.open;
import static com.belvitor.ringtones.NaatsTest.playable;
import static com.belvitor.ringtones.NaatsTest.text;
import static com.belvitor.ringtones.NaatsTest.waitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitor.Backend;
import com.downloader.Progress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Issue 8: lectures, naat categories, their players and the track download. */
@RunWith(RobolectricTestRunner.class)
public class LecturesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        NaatsTest.serve();
        // The stored API list is replaced rather than merged, so SelectBayansActivity finds its
        // feed under bayan_api; whenTheLecturesCannotBeFetched overwrites it again.
        app.getSharedPreferences("personaldata", 0).edit().putString("all_apis_response",
                "{\"api_links\":[{\"name\":\"bayan_api\",\"link\":\"" + BASE + "bayans.json\"}]}").commit();
    }

    static RecyclerView tracksOf(PlayCategoryActivity screen, int rows) {
        RecyclerView tracks = screen.findViewById(R.id.recyclerView);
        // Waits for an exact number of attached children, so the rows exist and can be read or
        // clicked by index.
        Backend.idleUntil(() -> tracks.getAdapter() != null && tracks.getChildCount() == rows);
        return tracks;
    }

    static String title(RecyclerView tracks, int row) {
        // Reads from an attached child view, so row counts from the top of what is laid out, not
        // from the adapter.
        return ((TextView) tracks.getChildAt(row).findViewById(R.id.audio_title)).getText().toString();
    }

    @Test
    public void lecturesListAndATapPlaysThatLecture() {
        // The track URL is given to playable before the tap, and waitPlaying later checks that
        // same URL.
        playable(BASE + "media/002.mp3");
        SelectBayansActivity lectures = open(SelectBayansActivity.class);
        ListView list = listOf(lectures, R.id.listview, 2);
        assertEquals("Lecture Two", text(list, 1, R.id.tv_title));

        // The view, position and id passed all refer to row 1, which the lecture list turns into
        // the intent for PlayBayanActivity.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(lectures).getNextStartedActivity();
        PlayBayanActivity player = Robolectric.buildActivity(PlayBayanActivity.class, next).setup().get();
        assertEquals("Lecture Two", player.mTitle.getText().toString());
        waitPlaying(BASE + "media/002.mp3");
    }

    @Test
    public void categoriesListAndATapOpensThatCategorysTracksWhichPlay() {
        playable(BASE + "media/003.mp3");
        SelectCategoryActivity categories = open(SelectCategoryActivity.class);
        ListView list = listOf(categories, R.id.listview, 2);
        assertEquals("Naat", text(list, 1, R.id.tv_title));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(categories).getNextStartedActivity();
        // Row 1 passes name 2 to the category screen, which is then built from that intent.
        assertEquals("2", next.getStringExtra("name"));
        PlayCategoryActivity screen = Robolectric.buildActivity(PlayCategoryActivity.class, next).setup().get();
        RecyclerView tracks = tracksOf(screen, 2);
        assertEquals("Naat One", title(tracks, 0));

        tracks.getChildAt(0).performClick();
        waitPlaying(BASE + "media/003.mp3");
    }

    @Test
    public void aDownloadShowsProgressAndLeavesTheFileThatTheTrackThenPlays() {
        // The extras pos 0 and name 1 open a category directly, without going through the list
        // screen.
        PlayCategoryActivity screen = open(PlayCategoryActivity.class, "pos", "0", "name", "1");
        RecyclerView tracks = tracksOf(screen, 2);
        View ring = tracks.getChildAt(0).findViewById(R.id.donut_progress);
        ring.performClick();

        File file = new File(Environment.getExternalStorageDirectory() + "/" + app.getString(R.string.folder_name),
                (BASE + "media/001.mp3").replaceAll("[htt://+/,.]", ""));
        Backend.idleUntil(() -> tracks.getChildAt(0).findViewById(R.id.donut_progress_downloaded).getVisibility() == View.VISIBLE);
        // The ring's tag holds the download's last Progress, and its byte count must match the
        // saved file's length.
        assertEquals(1881, ((Progress) ring.getTag()).currentBytes);
        assertEquals(1881, file.length());

        // After the download, tapping the row plays the local file path rather than the URL.
        playable(file.getAbsolutePath());
        tracks.getChildAt(0).performClick();
        waitPlaying(file.getAbsolutePath());
    }

    @Test
    public void aDownloadsProgressStaysWithItsRowWhileTheListScrolls() {
        // This category is expected to have enough rows that scrolling by two screen heights moves
        // the first row off screen.
        PlayCategoryActivity screen = open(PlayCategoryActivity.class, "pos", "0", "name", "naats21-rows");
        RecyclerView tracks = screen.findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> tracks.getAdapter() != null && tracks.getChildCount() > 0);
        tracks.getChildAt(0).findViewById(R.id.donut_progress).performClick();
        // the first row's view goes back to the pool and shows a row further down
        tracks.scrollBy(0, 2 * tracks.getHeight());
        File file = new File(Environment.getExternalStorageDirectory() + "/" + app.getString(R.string.folder_name),
                (BASE + "media/001.mp3").replaceAll("[htt://+/,.]", ""));
        Backend.idleUntil(file::exists);
        // Once the file exists, idling delivers the final progress callbacks on the main thread
        // before the rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < tracks.getChildCount(); i++) {
            // No attached row may carry a Progress tag, which shows the first row's download
            // progress was not drawn onto a recycled view.
            assertNull(tracks.getChildAt(i).findViewById(R.id.donut_progress).getTag());
        }
        tracks.scrollBy(0, -2 * tracks.getHeight());
        // Scrolling back rebinds row 0, which again shows the finished download's byte count.
        assertEquals(1881, ((Progress) tracks.getChildAt(0).findViewById(R.id.donut_progress).getTag()).currentBytes);
    }

    @Test
    public void whenTheLecturesCannotBeFetchedTheLoadingDialogCloses() {
        app.getSharedPreferences("personaldata", 0).edit().putString("all_apis_response",
                "{\"api_links\":[{\"name\":\"bayan_api\",\"link\":\"" + BASE + "naats21-missing.json\"}]}").commit();
        // Opening shows a ProgressDialog while the missing feed is fetched; the test passes once
        // that dialog is dismissed.
        open(SelectBayansActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        Backend.idleUntil(() -> !loading.isShowing());
    }

    @Test
    public void offlineTheLecturesComeFromTheLastReply() {
        // The first open happens online and fills the list, so the second open, after going
        // offline, has a reply to fall back on.
        listOf(open(SelectBayansActivity.class), R.id.listview, 2);
        Backend.goOffline(app);
        ListView list = listOf(open(SelectBayansActivity.class), R.id.listview, 2);
        assertEquals("Lecture One", text(list, 0, R.id.tv_title));
    }
}
