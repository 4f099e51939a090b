/*
 * Robolectric tests cover Read Quran against a local backend: SelectQuranActivity lists editions,
 * TabActivity shows Parah and Surah tabs, and DetailActivity pages through the edition's images.
 * Before each test, the API links are stored in "personaldata"; quranLink can point read_quran_api
 * at another server file to test short editions or a bad reply. A row tap in a tab records an
 * intent that openFromTab builds into DetailActivity, and shownImage reads the current pager item
 * from the static ParentActivity1.offlineQuranImages list. Some tests also check the pager
 * position saved under the edition's name and the resume dialog it triggers.
 */
package com.belvitor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvitor.Backend;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Issue 5: Read Quran, from the editions through the Parah and Surah tabs to the page viewer. */
@RunWith(RobolectricTestRunner.class)
public class ReadQuranTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void apiLinks() throws Exception {
        Backend.start();
        // as StartActivity stores the server's reply
        String links = new String(Files.readAllBytes(Paths.get("stubs/data/api_links.json")), "UTF-8");
        // commit() writes synchronously, so the links are stored before any screen reads them.
        context.getSharedPreferences("personaldata", 0).edit()
                .putString("all_apis_response", links.replace("{base}", "http://127.0.0.1:8765/")).commit();
    }

    /**
     * Returns once the editions adapter is set, which requires the reply to have been handled.
     */
    private SelectQuranActivity editions() {
        SelectQuranActivity activity = Robolectric.buildActivity(SelectQuranActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        Backend.idleUntil(() -> list.getAdapter() != null);
        return activity;
    }

    private TabActivity tabs(int edition) {
        // The editions are loaded first, and the tabs are then opened with only the edition's
        // index.
        editions();
        return Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("index", edition)).setup().get();
    }

    private ListView tabList(TabActivity tabs, Class<?> fragment) {
        // Idling the main looper lets the tab fragments attach and create their views before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // The fragment is matched by exact class, and gridView1 is the list inside each tab.
            if (f.getClass() == fragment) return f.getView().findViewById(R.id.gridView1);
        }
        // Fails the test when no attached fragment has the requested class.
        throw new AssertionError(fragment + " not shown");
    }

    /** Taps a row of a tab and opens the DetailActivity it starts. */
    private DetailActivity openFromTab(TabActivity tabs, Class<?> fragment, int row) {
        ListView list = tabList(tabs, fragment);
        // Passes a real row view from the adapter, with the row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        // Every tab row is expected to open DetailActivity.
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, next).setup().get();
    }

    private String shownImage(Activity detail) {
        ViewPager pager = detail.findViewById(R.id.reviewpager);
        // The list is static, so it holds whichever edition was opened last.
        return ParentActivity1.offlineQuranImages.get(pager.getCurrentItem()).getImageLink();
    }

    @Test
    public void editionsComeFromTheServer() {
        SelectQuranActivity activity = editions();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_reciter);
        // The edition's name carries its page count.
        assertEquals("Quran (114 pages)", name.getText().toString());
    }

    @Test
    public void offlineTheEditionsOfAnEarlierVisitAreShown() {
        editions();
        Backend.goOffline(context);
        ListView list = Robolectric.buildActivity(SelectQuranActivity.class).setup().get().findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void anEditionOpensTheTabs() {
        SelectQuranActivity activity = editions();
        ListView list = activity.findViewById(R.id.listview);
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        // TabActivity hides its action bar.
        assertFalse(tabs.getSupportActionBar().isShowing());
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        assertEquals(2, tabLayout.getTabCount());
        // The Parah tab has 30 rows and the Surah tab has 114.
        assertEquals(30, tabList(tabs, TabFragment1.class).getAdapter().getCount());
        assertEquals(114, tabList(tabs, TabFragment2.class).getAdapter().getCount());
        // pages count down to 0: 115 links for 114 pages
        assertEquals(115, ParentActivity1.offlineQuranImages.size());
    }

    @Test
    public void parahAndSurahOpenTheirPages() {
        TabActivity tabs = tabs(0);
        // parahs_pages: the 30th parah starts on page 116; surah_pages: the 90th surah on page 119
        assertTrue(shownImage(openFromTab(tabs, TabFragment1.class, 29)).endsWith("/pages/quran116.png"));
        assertTrue(shownImage(openFromTab(tabs, TabFragment2.class, 89)).endsWith("/pages/quran119.png"));
    }

    /** Stores the links with read_quran_api pointing at another file of the server. */
    private void quranLink(String file) throws Exception {
        String links = new String(Files.readAllBytes(Paths.get("stubs/data/api_links.json")), "UTF-8");
        context.getSharedPreferences("personaldata", 0).edit().putString("all_apis_response",
                links.replace("{base}", "http://127.0.0.1:8765/").replace("read_quran.json", file)).commit();
    }

    @Test
    public void aSurahOfAShortEditionOpensItsPage() throws Exception {
        // read22-quran.json has 60 pages, fewer than the surah count.
        quranLink("read22-quran.json");
        // 60 pages, fewer than the 114 surahs: the 71st surah starts on page 57
        assertTrue(shownImage(openFromTab(tabs(0), TabFragment2.class, 70)).endsWith("/pages/quran57.png"));
    }

    @Test
    public void theLastSurahIsStoredAsItsPagerPosition() {
        openFromTab(tabs(1), TabFragment2.class, 113);
        // page 114 of 114 is pager item 0
        assertEquals("0", context.getSharedPreferences("personaldata", 0).getString("Quran (114 pages)", ""));
    }

    @Test
    public void aBadReplyIsNotKeptAndTheNextStartShowsTheEditions() throws Exception {
        // The error page replaces the Quran data, so the reply is not valid.
        quranLink("error_page.html");
        SelectQuranActivity failed = Robolectric.buildActivity(SelectQuranActivity.class).setup().get();
        // The progress dialog closing marks that the failed request has finished.
        Backend.idleUntil(() -> !failed.progress.isShowing());
        // The links are restored so that the next visit can succeed.
        quranLink("read_quran.json");
        ListView list = editions().findViewById(R.id.listview);
        // Both editions appear, so the bad reply was not kept in place of good data.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void theShownPageIsStoredAndOfferedOnTheNextVisit() {
        TabActivity tabs = tabs(1);
        // Surah row 9, the 10th surah, opens on page 40 of edition 1.
        DetailActivity detail = openFromTab(tabs, TabFragment2.class, 9);
        String page = shownImage(detail);
        // Pager positions count down: position = 114 − page, so page 40 is item 74 and page 114 is
        // item 0.
        assertTrue(page.endsWith("/pages/quran40.png"));
        // the pager position of page 40 of 114
        assertEquals("74", context.getSharedPreferences("personaldata", 0).getString("Quran (114 pages)", ""));

        // Reopening the same edition finds the stored position and offers to resume.
        TabActivity again = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("index", 1)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting starts DetailActivity with from=splash, which must show the stored page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent resume = shadowOf(again).getNextStartedActivity();
        assertEquals("splash", resume.getStringExtra("from"));
        assertEquals(page, shownImage(Robolectric.buildActivity(DetailActivity.class, resume).setup().get()));
    }

    @Test
    public void theArrowsTurnToTheNextAndBackToThePreviousPageAndSaveIt() {
        DetailActivity detail = openFromTab(tabs(1), TabFragment2.class, 9);
        // Forward goes to page 41, which is item 73 (114 − 41); previous returns to item 74.
        detail.findViewById(R.id.imageViewForward).performClick();
        assertTrue(shownImage(detail).endsWith("/pages/quran41.png"));
        assertEquals("73", context.getSharedPreferences("personaldata", 0).getString("Quran (114 pages)", ""));
        detail.findViewById(R.id.imageViewPrevious).performClick();
        assertTrue(shownImage(detail).endsWith("/pages/quran40.png"));
        assertEquals("74", context.getSharedPreferences("personaldata", 0).getString("Quran (114 pages)", ""));
    }
}
