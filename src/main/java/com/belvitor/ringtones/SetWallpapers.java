/*
 * Shows the wallpaper images in a ViewPager, starting at the image whose index arrives as an
 * extra. The images come from a static array that WallpaperLoaderActivity filled before opening
 * this screen.
 */
package com.belvitor.ringtones;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.belvitor.Adapter.ViewPagerAdapter;
import com.belvitor.utils.UtilsAnees;

/**
 * Pages through WallpaperLoaderActivity.wallpaperImagesArray from the "index" extra; a page's
 * "Set Wallpaper" button makes its image the wallpaper.
 */
public class SetWallpapers extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.activity_set_wallpapers, contentFrameLayout, true);
        } catch (Exception e) {
            setContentView(R.layout.activity_set_wallpapers);
        }
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        mTitle.setText("Wallpapers");
        ViewPager pager = findViewById(R.id.pager);
        // The adapter reads the shared static array directly, so it must already be filled when
        // this screen starts.
        pager.setAdapter(new ViewPagerAdapter(this, WallpaperLoaderActivity.wallpaperImagesArray));
        Bundle bundle = getIntent().getExtras();
        // Without extras the pager stays on the first page; Bundle.getInt gives 0 when "index" is
        // missing, which also means the first page.
        if (bundle != null) {
            pager.setCurrentItem(bundle.getInt("index"));
        }
    }
}
