/*
 * Copies the page image URLs from the static list held by SelectPageActivity into pagesArray,
 * reversed, and shows them through ViewHadeesPagerAdapter on a ViewPager that opens at the item
 * derived from the "index" extra. The previous and forward buttons move the pager one item in
 * opposite directions to fit the reversed order. A Unity banner goes into a container that starts
 * hidden, and the banner's listener shows or hides it. Preferences are stored and read as strings
 * in the "personaldata" file.
 */
package com.belvitor.ringtones;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.belvitor.Adapter.ViewHadeesPagerAdapter;
import com.belvitor.utils.UtilsAnees;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the page images gathered by SelectPageActivity in a ViewPager, with a banner below. The
 * prev/forward buttons turn the page.
 */
public class ViewPagerActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before any listener that reads it is attached.
     */
    ViewPager quranViewPager;
    private int mScrollState;

    /**
     * Zero-based page number counted in the shared list's original order, so 0 is the first page
     * SelectPageActivity gathered and ends up as the last pager item; it stays 0 without extras.
     */
    int index = 0;

    SharedPreferences sharedPreferences;
    ArrayList<String>pagesArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            index = extras.getInt("index");

            // This return ends onCreate right after setContentView, so the interstitial, banner,
            // status-bar colour and arrow buttons are never set up for an empty shared list.
            if (SelectPageActivity.booksPagesArrayList == null || SelectPageActivity.booksPagesArrayList.size()<=0){
                return;
            }
            // Only each page's getIburl() value is kept, in the shared list's order until the
            // reversal below.
            for (int i =0; i<SelectPageActivity.booksPagesArrayList.size();i++){
                pagesArray.add(SelectPageActivity.booksPagesArrayList.get(i).getIburl());
            }

            // The URLs are stored in reverse order, so the pager's position counts from the far
            // end of the shared list; the setCurrentItem call below relies on this.
            Collections.reverse(pagesArray);
        }

        showInterstitialAd(this);

        ImageView imageViewPrevious = findViewById(R.id.imageViewPrevious);
        ImageView imageViewForward = findViewById(R.id.imageViewForward);


        // pagesArray is created at field declaration and is never null; only the size check
        // matters. With no extras it stays empty and the pager gets no adapter.
        quranViewPager = findViewById(R.id.viewPagerQuran);
        if (pagesArray != null && pagesArray.size()>0) {
            ViewHadeesPagerAdapter viewImagePagerAdapter = new ViewHadeesPagerAdapter(this, pagesArray);
            quranViewPager.setAdapter(viewImagePagerAdapter);
            // The extra "index" is converted to a reversed position: with 10 pages and index 3,
            // the pager opens at item 6.
            quranViewPager.setCurrentItem(pagesArray.size() - 1 - index);
        }


        // The status bar is coloured after the adapter is attached, whether or not any pages were
        // found.
        UtilsAnees.setStatusBarColor(this, R.color.black);

        quranViewPager.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                return;
            }
        });

        showUnityBanner();

        imageViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pages run in reverse, so the previous page is the next pager item.
                quranViewPager.setCurrentItem(quranViewPager.getCurrentItem() + 1);
            }
        });

        imageViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pages run in reverse, so the forward page is the previous pager item; on the
                // first item this asks for item -1, which ViewPager clamps to 0.
                quranViewPager.setCurrentItem(quranViewPager.getCurrentItem() - 1);
            }
        });

    }


    private void handleScrollState(final int state) {

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            setNextItemIfNeeded();
        }
    }

    private void setNextItemIfNeeded() {
        if (!isScrollStateSettling()) {
            handleSetNextItem();
        }
    }

    private boolean isScrollStateSettling() {
        return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
    }

    private void handleSetNextItem() {
        final int lastPosition = quranViewPager.getAdapter().getCount();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setSharedPreferences(String key, String value){
        // commit() writes to disk before returning, and this is the same "personaldata" file that
        // retrivePreferencesValues reads.
        sharedPreferences = getSharedPreferences("personaldata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    @Override
    public String retrivePreferencesValues(String key) {
        String values = "";
        sharedPreferences = getSharedPreferences("personaldata", Context.MODE_PRIVATE);
        // A key that was never stored yields the empty-string default, not null.
        values = sharedPreferences.getString(key,"");

        return values;
    }


    @Override
    public void onClick(View view) {
    }


    /**
     * The container is hidden before the 320x50 banner is added, and UnityBannerListener shows it
     * only after a load succeeds; any exception while finding the container or building the banner
     * is caught, so the screen simply has no banner.
     */
    public void showUnityBanner(){
        try {
            RelativeLayout relativeLayout = findViewById(R.id.adMobView);
            relativeLayout.setVisibility(View.GONE);
            UnityBannerListener unityBannerListener = new UnityBannerListener(relativeLayout);
            BannerView unityBannerView = new BannerView(this, "UnityBanner", new UnityBannerSize(320, 50));
            unityBannerView.setListener(unityBannerListener);
            relativeLayout.addView(unityBannerView);
            unityBannerView.load();
        } catch (Exception e){}
    }

   /**
    * Holds the banner container and sets it VISIBLE on load or GONE on failure; clicks and leaving
    * the application change nothing.
    */
   private  class UnityBannerListener implements BannerView.IListener{
        RelativeLayout bottomBannerView;
        public UnityBannerListener(RelativeLayout bottomBannerView){
            this.bottomBannerView  = bottomBannerView;
        }

        @Override
        public void onBannerLoaded(BannerView bannerView) {
            bottomBannerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerClick(BannerView bannerView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            bottomBannerView.setVisibility(View.GONE);
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }


}
