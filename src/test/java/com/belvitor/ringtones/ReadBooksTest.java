/*
 * Robolectric tests follow two reading paths against a local backend: hadith books go from
 * ReadActivity through SelectPageActivity to ViewPagerActivity, and books go from ReadBooks
 * through SelectBookPageActivity to BookDetailActivity. Before each test, the API links file is
 * stored in the "personaldata" preferences with {base} pointed at the backend, and the screens
 * take their URLs from there. Each step taps a row with tap(), takes the intent Robolectric
 * recorded and builds the next activity from it by hand. Other tests make the server reply bad or
 * go offline and check that lists from an earlier visit are still shown.
 */
package com.belvitor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvitor.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Issue 6: hadith books and books, from the book list through the page list to the page viewer. */
@RunWith(RobolectricTestRunner.class)
public class ReadBooksTest {

    @Before
    public void apiLinks() throws Exception {
        // Started before the links are stored and before any screen requests them.
        Backend.start();
        // as StartActivity stores the server's reply
        String links = new String(Files.readAllBytes(Paths.get("stubs/data/api_links.json")), "UTF-8");
        // commit() writes synchronously, so the links are in place before the first activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("personaldata", 0).edit()
                .putString("all_apis_response", links.replace("{base}", "http://127.0.0.1:8765/")).commit();
    }

    private static ListView loaded(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        // Waits only for an adapter, since rowText builds its own row views and needs no laid-out
        // children.
        Backend.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static String rowText(ListView list, int row) {
        // Gets a fresh view from the adapter for the position, so rows that are not laid out can
        // be read too.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_reciter)).getText().toString();
    }

    /** Taps a row and returns the intent it starts. */
    private static Intent tap(Activity activity, ListView list, int row) {
        // Passes no view and uses the row as both position and id; tap() therefore does not depend
        // on rows being laid out.
        list.performItemClick(null, row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aHadithBookListsItsPagesFromBooksPages() {
        ReadActivity books = Robolectric.buildActivity(ReadActivity.class).setup().get();
        ListView list = loaded(books, R.id.listView_read);
        assertEquals("Sahih Muslim Vol 1", rowText(list, 1));
        SelectPageActivity pages = Robolectric.buildActivity(SelectPageActivity.class, tap(books, list, 1)).setup().get();
        ListView pageList = loaded(pages, R.id.listView_read);
        assertEquals(2, pageList.getAdapter().getCount());
        // Page rows are labelled with their 1-based number, so row 1 is "Page No. 2".
        assertEquals("Page No. 2", rowText(pageList, 1));
    }

    @Test
    public void aHadithPageOpensTheViewerOnItsImage() {
        // the viewer holds the pages in reverse order
        ViewPagerActivity activity = hadithViewer(1);
        ViewPager pager = activity.findViewById(R.id.viewPagerQuran);
        // Row 1 of the page list must put the pager on the item holding book2.png.
        assertTrue(activity.pagesArray.get(pager.getCurrentItem()).endsWith("/pages/book2.png"));
    }

    @Test
    public void theHadithViewersArrowsTurnToTheNextAndBackToThePreviousPage() {
        ViewPagerActivity activity = hadithViewer(0);
        ViewPager pager = activity.findViewById(R.id.viewPagerQuran);
        // Starting on book1, forward moves to book2, and previous returns to book1.
        activity.findViewById(R.id.imageViewForward).performClick();
        assertTrue(activity.pagesArray.get(pager.getCurrentItem()).endsWith("/pages/book2.png"));
        activity.findViewById(R.id.imageViewPrevious).performClick();
        assertTrue(activity.pagesArray.get(pager.getCurrentItem()).endsWith("/pages/book1.png"));
    }

    @Test
    public void theHadithViewerStartedWithoutExtrasShowsNoPage() {
        // With no extras there are no pages; clicking forward must leave pagesArray empty without
        // failing.
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        activity.findViewById(R.id.imageViewForward).performClick();
        assertTrue(activity.pagesArray.isEmpty());
    }

    @Test
    public void aBadReplyKeepsTheHadithBooksOfTheLastVisit() throws Exception {
        // A successful first visit lets the screen keep its hadith books.
        loaded(Robolectric.buildActivity(ReadActivity.class).setup().get(), R.id.listView_read);
        String links = new String(Files.readAllBytes(Paths.get("stubs/data/api_links.json")), "UTF-8");
        // books_data.json is swapped for the error page, so the next reply cannot be read as book
        // data.
        RuntimeEnvironment.getApplication().getSharedPreferences("personaldata", 0).edit().putString("all_apis_response",
                links.replace("{base}", "http://127.0.0.1:8765/").replace("books_data.json", "error_page.html")).commit();
        // This visit makes the request that gets the bad reply.
        Robolectric.buildActivity(ReadActivity.class).setup();
        // the server stand-in answers well within a second
        long answered = System.currentTimeMillis() + 1000;
        // Idles for one second of wall-clock time so that the bad reply has been handled before
        // the next check.
        Backend.idleUntil(() -> System.currentTimeMillis() > answered);
        ListView list = Robolectric.buildActivity(ReadActivity.class).setup().get().findViewById(R.id.listView_read);
        // A third visit still shows the two books from the successful visit, so the bad reply did
        // not replace them.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aBookListsAllItsPagesAndOpensAPage() {
        // The same extras that a dashboard row passes: the list URL and the screen title.
        Intent fromDashboard = new Intent().putExtra("api_url", "http://127.0.0.1:8765/books.json").putExtra("title", "Read Books");
        ReadBooks books = Robolectric.buildActivity(ReadBooks.class, fromDashboard).setup().get();
        ListView list = loaded(books, R.id.listview);
        assertEquals("Read Books", books.mTitle.getText().toString());
        SelectBookPageActivity pages = Robolectric.buildActivity(SelectBookPageActivity.class, tap(books, list, 0)).setup().get();
        ListView pageList = loaded(pages, R.id.listView_read);
        // total_pages 4: pages 1 to 4
        assertEquals(4, pageList.getAdapter().getCount());
        // offlineBooksImages is static and shared by the page list and the detail screen; index 3
        // holds page 4.
        assertTrue(SelectBookPageActivity.offlineBooksImages.get(3).getImageLink().endsWith("/pages/book4.png"));
        // Tapping page row 1 must open the detail pager on page 2, and its title is the book's
        // name.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, tap(pages, pageList, 1)).setup().get();
        ViewPager pager = detail.findViewById(R.id.reviewpager);
        assertTrue(SelectBookPageActivity.offlineBooksImages.get(pager.getCurrentItem()).getImageLink().endsWith("/pages/book2.png"));
        assertEquals("Book One", detail.mTitle.getText().toString());
    }

    @Test
    public void offlineTheListsOfAnEarlierVisitAreShown() {
        // A title extra is not needed for this test.
        Intent fromDashboard = new Intent().putExtra("api_url", "http://127.0.0.1:8765/books.json");
        loaded(Robolectric.buildActivity(ReadActivity.class).setup().get(), R.id.listView_read);
        loaded(Robolectric.buildActivity(ReadBooks.class, fromDashboard).setup().get(), R.id.listview);
        // Both lists were loaded online first, so both must come from what was kept.
        Backend.goOffline(RuntimeEnvironment.getApplication());
        ListView hadith = Robolectric.buildActivity(ReadActivity.class).setup().get().findViewById(R.id.listView_read);
        ListView books = Robolectric.buildActivity(ReadBooks.class, fromDashboard).setup().get().findViewById(R.id.listview);
        assertEquals(2, hadith.getAdapter().getCount());
        assertEquals(2, books.getAdapter().getCount());
    }

    /** Opens the first hadith book and the viewer on the tapped page row. */
    private static ViewPagerActivity hadithViewer(int page) {
        // Always opens hadith book row 0 and then taps the requested page row.
        ReadActivity books = Robolectric.buildActivity(ReadActivity.class).setup().get();
        SelectPageActivity pages = Robolectric.buildActivity(SelectPageActivity.class,
                tap(books, loaded(books, R.id.listView_read), 0)).setup().get();
        Intent viewer = tap(pages, loaded(pages, R.id.listView_read), page);
        return Robolectric.buildActivity(ViewPagerActivity.class, viewer).setup().get();
    }
}
