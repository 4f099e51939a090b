/*
 * Hosts a two-tab screen (parah and surah) for the Quran edition chosen by the index extra,
 * reading that edition's metadata from SelectQuranActivity.quranArrayList. onCreate inflates the
 * layout into the parent's content_frame, starts a bottom ad banner, offers to resume at a saved
 * page, builds the page image list, and links the TabLayout and ViewPager both ways. A separate
 * flow, OnlineOffline then showAds, loads app promotions from stored or bundled JSON and shows one
 * whose package is not already installed. quranIndex is shared between onCreate and the resume
 * dialog, which forwards it to DetailActivity.
 */
package com.belvitor.ringtones;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.ImagesList;
import com.belvitor.utils.UtilsAnees;
import com.squareup.picasso.Picasso;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TabActivity extends ParentActivity1 {
    /**
     * Stays 0 when no extras arrive; otherwise it is set from the index extra and later forwarded
     * to DetailActivity by the resume dialog.
     */
    int quranIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while inflating into content_frame or starting the banner falls back to
        // setting activity_tab as the whole content view.
        try {
            if (isTablet(this)) {
                ViewGroup frameLayout = findViewById(R.id.content_frame);
                this.getLayoutInflater().inflate(R.layout.activity_tab, frameLayout, true);
            } else {
                ViewGroup frameLayout = findViewById(R.id.content_frame);
                this.getLayoutInflater().inflate(R.layout.activity_tab, frameLayout, true);
            }
            UtilsAnees.setStatusBarColor(TabActivity.this,R.color.headerColor);
            showUnityBanner();
        } catch (Exception e) {
            setContentView(R.layout.activity_tab);
        }
        getSupportActionBar().hide();

        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {

                quranIndex = b.getInt("index");

                String name = SelectQuranActivity.quranArrayList.get(quranIndex).getName();

                // A non-empty saved value under this edition's name means a page was stored
                // earlier, so the resume dialog is offered.
                String page = retrivePreferencesValues(name);
                if (page != null && !page.isEmpty()) {
                    showLastReadingDialog(name);
                }

                // The count is parsed from a string; a non-numeric value throws, and the empty
                // catch below then skips building the list. The loop runs from count down to 0.
                // For example, count 3 gives four entries with file numbers 3, 2, 1, 0 in that
                // order. Each link is built as server + fileName + number + ext, and every entry
                // carries totalPages 3.
                int counting = Integer.parseInt(SelectQuranActivity.quranArrayList.get(quranIndex).getCount());
                offlineQuranImages = new ArrayList<>();
                for (int i = counting; i >= 0; i--) {


                    String fileName = SelectQuranActivity.quranArrayList.get(quranIndex).getServer() + SelectQuranActivity.quranArrayList.get(quranIndex).getFileName() + i + SelectQuranActivity.quranArrayList.get(quranIndex).getExt();
                    ImagesList obj = new ImagesList();
                    obj.setImageLink(fileName);
                    obj.setName(SelectQuranActivity.quranArrayList.get(quranIndex).getName());
                    obj.setParah_pages(SelectQuranActivity.quranArrayList.get(quranIndex).getParahsPages());
                    obj.setSurah_pages(SelectQuranActivity.quranArrayList.get(quranIndex).getSurahPages());
                    obj.setTotalPages(counting);
                    offlineQuranImages.add(obj);

                }


            }
        } catch (Exception ex) {
        }


        // Initializing the TabLayout
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // There are two tabs, so the pager adapter below is built with a page count of 2.
        tabLayout.addTab(tabLayout.newTab().setText("Select Parah"));
        tabLayout.addTab(tabLayout.newTab().setText("Select Surah"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Initializing ViewPager
        final ViewPager viewPager = findViewById(R.id.pager);

        //Creating our pager adapter
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Keeping tabs and pages in sync
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The page-change listener above moves the tab when the user swipes; this listener moves
        // the pager when a tab is tapped, keeping both in step.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    public void showUnityBanner() {
        try {
            RelativeLayout  bottomBannerView = findViewById(R.id.adMobView);
            // The container stays hidden until the listener reports a loaded banner, so a failed
            // load leaves no empty space.
            bottomBannerView.setVisibility(View.GONE);

            UnityBannerListener bannerListener = new UnityBannerListener(bottomBannerView);
            // Requests a 320 by 50 banner for the UnityBanner placement and attaches it to the
            // container before calling load.
            BannerView bottomBanner = new BannerView(this, "UnityBanner", new UnityBannerSize(320, 50));
            bottomBanner.setListener(bannerListener);
            bottomBannerView.addView(bottomBanner);
            bottomBanner.load();

        } catch (Exception e) {
        }
    }

    /**
     * Toggles the container's visibility from banner load events; clicks and leaving the app are
     * ignored.
     */
    private class UnityBannerListener implements BannerView.IListener {
        RelativeLayout bottomBannerView;

        public UnityBannerListener(RelativeLayout bottomBannerView) {
            this.bottomBannerView = bottomBannerView;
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



    public String loadAdsJSONFromAsset(String file) {
        String json = null;
        try {
            InputStream is = getAssets().open(file);
            // The buffer is sized from available() and filled by a single read. An IOException
            // prints the trace and returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    public boolean isNetworkAvailable(Context c) {
        try {

            ConnectivityManager conManager = (ConnectivityManager) c
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conManager != null) {
                // Returns true as soon as any network reports CONNECTED. A missing manager, no
                // networks, or any exception gives false.
                NetworkInfo[] netInfo = conManager.getAllNetworkInfo();
                if (netInfo != null)
                    for (int i = 0; i < netInfo.length; i++)
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
            }
        } catch (Exception ex) {

        }
        return false;

    }

    public void OnlineOffline() {

         Gson gson = new Gson();

        // When nothing is stored yet, the bundled appAds.json is parsed, stored under appAdsData
        // and shown.
        if (retrivePreferencesValues("appAdsData").equals("")) {
            String appAds = loadAdsJSONFromAsset("appAds.json");
            appAdsResponse = gson.fromJson(appAds, AppAdsResponse.class);
            setSharedPreferences("appAdsData", appAds);
            showAds();
        }

        // Both branches parse the stored JSON afresh and call showAds. On the first run, showAds
        // is therefore called twice, the second time with a newly parsed, unreduced list.
        if (isNetworkAvailable(this)) {
            appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);

            showAds();
        } else {
            appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);

            showAds();
        }
    }

    public void showAds() {

        final ImageView img_appIcon = findViewById(R.id.img_icon);
        final TextView tv_app_name = findViewById(R.id.tv_appName);
        final RatingBar rt_appRating = findViewById(R.id.rt_rating);
        final ImageView img_download = findViewById(R.id.img_download);
        final ImageView img_close = findViewById(R.id.img_close);
        final RelativeLayout ly_ads = findViewById(R.id.ly_adds);
        // The close button only hides the panel and leaves the ad list as it is.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_ads.setVisibility(View.GONE);


            }
        });
        int adsCount = appAdsResponse.getPublishAppsData().size();
        // With more than one ad, a random index in 0..adsCount-1 is tried. If that app is
        // installed, it is removed from the shared list and showAds recurses, so each pass shrinks
        // the list by one. For example, with 3 ads where the pick is installed, the next pass
        // chooses among 2; once one remains, the single-ad branch handles it.
        if (adsCount > 1) {

            Random random = new Random();
            int number = random.nextInt(adsCount);
            Boolean isAppInstaled = isAppInstaled(appAdsResponse.getPublishAppsData().get(number).getAppPackage());

            if (isAppInstaled) {
                ly_ads.setVisibility(View.GONE);
                appAdsResponse.getPublishAppsData().remove(number);

                showAds();

            } else {
                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = appAdsResponse.getPublishAppsData().get(number);
                tv_app_name.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_playstore)
                        .into(img_appIcon);

                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the store app's details page. If no activity can handle the market
                        // URI, the web store page for the same package opens instead.
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            goToMarket = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(goToMarket);
                        }
                    }
                });
            }
        } else if (appAdsResponse.getPublishAppsData().size() > 0) {

            Boolean isAppInstaled = isAppInstaled(appAdsResponse.getPublishAppsData().get(0).getAppPackage());
            if (isAppInstaled) {
                ly_ads.setVisibility(View.GONE);
                appAdsResponse.getPublishAppsData().remove(0);
            } else {
                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = appAdsResponse.getPublishAppsData().get(0);
                tv_app_name.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_android_black_24dp)

                        .into(img_appIcon);

                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            goToMarket = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(goToMarket);
                        }


                    }
                });
            }
        } else {
            // An empty list just hides the panel.
            ly_ads.setVisibility(View.GONE);
        }

    }

    /**
     * Exact package name match over all installed applications.
     */
    public boolean isAppInstaled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean Appinstalled = false;
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        // Scans the installed applications and stops at the first exact match; entries with a null
        // or empty package name are skipped.
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName != null && !packageInfo.packageName.isEmpty()) {
                if (packageInfo.packageName.equals(packageName)) {
                    Appinstalled = true;
                    break;
                }
            }
        }
        return Appinstalled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showLastReadingDialog(final String name) {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
        builder2.setTitle("Go To!");
        builder2.setMessage("Do you want to go to the page from where you were reading Holy Quran last time?");
        // The dialog is cancelable, so Back or an outside tap closes it just as No does, since No
        // has an empty handler.
        builder2.setCancelable(true);

        builder2.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        try {

                            // The page is read from storage again at tap time. A missing or
                            // non-numeric value throws in parseInt, and the only effect is that
                            // the dialog is dismissed.
                            String page = retrivePreferencesValues(name);
                            int pageNo = Integer.parseInt(page);


                            Intent intent = new Intent(TabActivity.this, DetailActivity.class);
                            // Here index carries the page number, unlike the index extra this
                            // activity receives, which selects the edition.
                            intent.putExtra("index", pageNo);
                            intent.putExtra("quranIndex", quranIndex);
                            intent.putExtra("from", "splash");
                            startActivity(intent);
                        } catch (Exception ex) {
                            dialog.dismiss();
                        }


                    }
                });

        builder2.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert2 = builder2.create();
        alert2.show();
    }
}
