package com.belvitor.ringtones;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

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
        // ViewPagerAdapter builds each page; its button gets the action here.
        pager.setAdapter(new ViewPagerAdapter(this, WallpaperLoaderActivity.wallpaperImagesArray) {
            @Override
            public Object instantiateItem(View container, int position) {
                View page = (View) super.instantiateItem(container, position);
                final ImageView image = page.findViewById(R.id.imageViewPager);
                page.findViewById(R.id.buttonSetWallpaper).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setWallpaper(image);
                    }
                });
                return page;
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pager.setCurrentItem(bundle.getInt("index"));
        }
    }

    /**
     * Sets the page's loaded image as the wallpaper; an image still loading, or a refusal, is
     * reported as not set.
     */
    void setWallpaper(ImageView image) {
        try {
            WallpaperManager.getInstance(this).setBitmap(((BitmapDrawable) image.getDrawable()).getBitmap());
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }
}
