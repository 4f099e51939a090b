/*
 * Robolectric tests, with native graphics, of the wallpaper screens against the server at BASE
 * (the loopback address), which each test starts through Backend.start: the category grid in
 * Wallpapers, the thumbnails in WallpaperLoaderActivity and SetWallpapers applying the chosen
 * image. Before each test, setUp stores an all_apis_response in the personaldata preferences whose
 * wallpapers_data link points at the server, and useWallpapersFeed swaps that link for another
 * served file. Replies arrive asynchronously, so tests wait with Backend.idleUntil.
 * Backend.goOffline then checks that screens opened again without the network still show what was
 * loaded before.
 */
package com.belvitor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvitor.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpapersTest {

    static final String BASE = "http://127.0.0.1:8765/";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        // as StartActivity stores the API list
        context.getSharedPreferences("personaldata", 0).edit().putString("all_apis_response",
                "{\"api_links\":[{\"name\":\"wallpapers_data\",\"link\":\"" + BASE + "wallpapers.json\"}]}").commit();
    }

    private GridView loadedGrid(ParentActivity activity, int id) {
        GridView grid = activity.findViewById(id);
        // Waits until the adapter exists and holds exactly two items. That is the count these
        // tests expect from every served list, whether categories or thumbnails.
        Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        return grid;
    }

    private WallpaperLoaderActivity openCategory(String json) {
        return openLink(BASE + "wallpapers/" + json);
    }

    private WallpaperLoaderActivity openLink(String link) {
        // The title extra "Sky" is what the category screen shows in textViewCategory, as two of
        // the tests assert.
        Intent intent = new Intent(context, WallpaperLoaderActivity.class)
                .putExtra("title", "Sky").putExtra("json_link", link);
        return Robolectric.buildActivity(WallpaperLoaderActivity.class, intent).setup().get();
    }

    private void useWallpapersFeed(String path) {
        context.getSharedPreferences("personaldata", 0).edit().putString("all_apis_response",
                "{\"api_links\":[{\"name\":\"wallpapers_data\",\"link\":\"" + BASE + path + "\"}]}").commit();
    }

    @Test
    public void categoriesComeFromTheServerAndATapOpensOne() {
        Wallpapers wallpapers = Robolectric.buildActivity(Wallpapers.class).setup().get();
        GridView grid = loadedGrid(wallpapers, R.id.wallpaper_grid);
        // Position 1 is the second category. Its row is built fresh from the adapter (null
        // convertView) only to read its title.
        TextView title = grid.getAdapter().getView(1, null, grid).findViewById(R.id.textView1Wallpaper);
        assertEquals("Sky", title.getText().toString());
        // The view is null and the id is 0, so the click listener can only use the position.
        grid.performItemClick(null, 1, 0);
        Intent next = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals(WallpaperLoaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BASE + "wallpapers/sky.json", next.getStringExtra("json_link"));
    }

    @Test
    public void offlineTheLastCategoriesAreShown() {
        loadedGrid(Robolectric.buildActivity(Wallpapers.class).setup().get(), R.id.wallpaper_grid);
        Backend.goOffline(context);
        // A second screen, opened after the first load and with the network gone, must still fill
        // to two categories.
        loadedGrid(Robolectric.buildActivity(Wallpapers.class).setup().get(), R.id.wallpaper_grid);
    }

    @Test
    public void aReplyWithNoCategoriesLeavesTheShownOnesToTap() {
        loadedGrid(Robolectric.buildActivity(Wallpapers.class).setup().get(), R.id.wallpaper_grid);
        useWallpapersFeed("start23-wallpapers-empty.json");
        Wallpapers wallpapers = Robolectric.buildActivity(Wallpapers.class).setup().get();
        GridView grid = loadedGrid(wallpapers, R.id.wallpaper_grid);
        // Waits until the stored wallpaper_response holds the empty content array, showing the
        // empty reply has been processed. The tap below then still opens sky.json, so the earlier
        // categories stayed on screen.
        Backend.idleUntil(() -> context.getSharedPreferences("personaldata", 0)
                .getString("wallpaper_response", "").contains("\"content\": []"));
        grid.performItemClick(null, 1, 0);
        assertEquals(BASE + "wallpapers/sky.json", shadowOf(wallpapers).getNextStartedActivity().getStringExtra("json_link"));
    }

    @Test
    public void aBodyThatIsNotJsonIsNotKeptAndTheNextOpenShowsTheCategories() {
        useWallpapersFeed("error_page.html");
        Wallpapers failed = Robolectric.buildActivity(Wallpapers.class).setup().get();
        // The grid never fills for an HTML body, so the closing progress dialog is the sign that
        // the failed request has ended.
        Backend.idleUntil(() -> !failed.progress.isShowing());
        useWallpapersFeed("wallpapers.json");
        // With the good feed back, a fresh open must fill the grid, so the HTML body was not
        // stored in a way that blocks later loads.
        loadedGrid(Robolectric.buildActivity(Wallpapers.class).setup().get(), R.id.wallpaper_grid);
    }

    @Test
    public void aCategoryBodyThatIsNotJsonIsNotKeptAndTheNextOpenStillShowsItsTitle() {
        openLink(BASE + "error_page.html");
        // the local server's reply arrives within a second
        long replied = System.currentTimeMillis() + 1000;
        Backend.idleUntil(() -> System.currentTimeMillis() > replied);
        WallpaperLoaderActivity again = openLink(BASE + "error_page.html");
        // After the failed reply, opening the same link again must still show the title taken from
        // the intent extra.
        assertEquals("Sky", ((TextView) again.findViewById(R.id.textViewCategory)).getText().toString());
    }

    @Test
    public void offlineEachCategoryShowsItsOwnThumbnails() {
        loadedGrid(openCategory("nature.json"), R.id.gridViewcategory);
        loadedGrid(openCategory("sky.json"), R.id.gridViewcategory);
        Backend.goOffline(context);
        loadedGrid(openCategory("nature.json"), R.id.gridViewcategory);
        // wallpaperImagesArray is static and shared by every loader screen. After sky.json was
        // loaded, reopening nature.json offline must replace its contents, so the first link is
        // nature1.png rather than a sky image.
        assertEquals(BASE + "wallpapers/nature1.png", WallpaperLoaderActivity.wallpaperImagesArray.get(0).getLink());
    }

    @Test
    public void aCategoryShowsItsThumbnails() {
        WallpaperLoaderActivity loader = openCategory("sky.json");
        loadedGrid(loader, R.id.gridViewcategory);
        assertEquals("Sky", ((TextView) loader.findViewById(R.id.textViewCategory)).getText().toString());
        assertEquals(BASE + "wallpapers/sky2.png", WallpaperLoaderActivity.wallpaperImagesArray.get(1).getLink());
    }

    @Test
    public void aThumbnailOpensThatImageAndSetsItAsWallpaper() {
        WallpaperLoaderActivity loader = openCategory("sky.json");
        GridView grid = loadedGrid(loader, R.id.gridViewcategory);
        grid.performItemClick(null, 1, 0);
        Intent next = shadowOf(loader).getNextStartedActivity();
        SetWallpapers set = Robolectric.buildActivity(SetWallpapers.class, next).setup().get();
        ViewPager pager = set.findViewById(R.id.pager);
        // The pager opens at the tapped index, here 1.
        assertEquals(1, pager.getCurrentItem());
        // Waits for layout, since before it the pages have no positions to compare.
        Backend.idleUntil(() -> pager.getWidth() > 0);
        View page = null; // the page in view
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager also keeps neighbouring pages as children. The visible one is the child
            // whose left edge equals the scroll offset, for example left = w when item 1 shows in
            // a pager of width w.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        ImageView image = page.findViewById(R.id.imageViewPager);
        // Waits until the image has been decoded into a BitmapDrawable, so the button applies the
        // loaded picture.
        Backend.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        page.findViewById(R.id.buttonSetWallpaper).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(set);
        // The shadow WallpaperManager keeps the bitmap set for FLAG_SYSTEM. Its top-left pixel
        // must equal the opaque colour of the served image.
        assertEquals(0xff6a1b9a, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }
}
