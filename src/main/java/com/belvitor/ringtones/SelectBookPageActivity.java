/*
 * Turns one book, chosen by its index in the launching intent, into a page picker. It reads that
 * entry of ReadBooks.booksResponseArrayList and builds one image link per page into the static
 * offlineBooksImages list, with one blank row per page in the list view. Tapping a row opens
 * BookDetailActivity with the row index, the page count and the title. Alongside this, a Unity
 * banner loads at the bottom. On each resume a house ad for another app is parsed from stored or
 * bundled JSON into the shared ParentActivity1.appAdsResponse and shown unless that app is already
 * installed.
 */
package com.belvitor.ringtones;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvitor.Adapter.PageAdapter;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.ImagesList;
import com.belvitor.utils.Utils;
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

public class SelectBookPageActivity extends ParentActivity {
    /**
     * Each entry is an empty string; only the size matters, because it sets how many rows the
     * adapter shows.
     */
    ArrayList<String> booksPagesArrayList = new ArrayList<>();
    /**
     * Stays 0 when the activity starts without extras, so a row click then sends a count of 0.
     */
    int totalPages = 0;
    /**
     * Static, and replaced on every onCreate that has extras, so it holds the pages of the book
     * opened last; page n sits at index n - 1, matching the row order.
     */
    public static ArrayList<ImagesList> offlineBooksImages;
    private ProgressDialog progress;
    private ListView reading_list;
    /**
     * Stays empty when there are no extras, and is passed on as the title on click.
     */
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches inflate the same layout into the parent's content_frame; if the inflate
        // throws, the catch falls back to using the layout as the whole content view.
        try {

            if (isTablet(this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_read, contentFrameLayout, true);
            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_read, contentFrameLayout, true);
            }
        } catch (Exception e) {
            setContentView(R.layout.activity_read);
        }
        // Runs after the layout is in place, because the banner looks up adMobView inside it.
        showUnityBanner();
        UtilsAnees.setStatusBarColor(SelectBookPageActivity.this, R.color.headerColor);
        mTitle.setText("Select Page");

        reading_list = findViewById(R.id.listView_read);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // Bundle.getInt returns 0 when "index" is absent, so a missing index opens the first
            // book.
            int position = bundle.getInt("index");
            title = ReadBooks.booksResponseArrayList.get(position).getName();
            booksPagesArrayList = new ArrayList<>();
            // The page count arrives as a string; a non-numeric value makes parseInt throw out of
            // onCreate.
            totalPages = Integer.parseInt(ReadBooks.booksResponseArrayList.get(position).getTotalPages());

            offlineBooksImages = new ArrayList<>();

            // The loop runs from 1 to totalPages, so a book with totalPages 5 gets pages 1 to 5.
            // A value of 0 gives none.
            for (int i = 1; i <= totalPages; i++) {

                // The link is server + file name + page number + extension; with "a/", "p" and
                // ".jpg", page 3 gives "a/p3.jpg".
                String link = ReadBooks.booksResponseArrayList.get(position).getServer() + ReadBooks.booksResponseArrayList.get(position).getFileName() + i + ReadBooks.booksResponseArrayList.get(position).getExt();
                ImagesList imageList = new ImagesList();
                imageList.setImageLink(link);
                imageList.setName(ReadBooks.booksResponseArrayList.get(position).getName());
                imageList.setTotalPages(totalPages);
                offlineBooksImages.add(imageList);
                booksPagesArrayList.add("");
            }
            // The adapter is set only when at least one page was added, so a book with 0 pages
            // leaves the list without an adapter.
            if (booksPagesArrayList != null && booksPagesArrayList.size() > 0) {
                PageAdapter defaultAdapter = new PageAdapter(SelectBookPageActivity.this, this.booksPagesArrayList);
                reading_list.setAdapter(defaultAdapter);
            }
        }
        reading_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row positions start at 0 while pages start at 1, so row 0 is page 1, stored at
                // offlineBooksImages index 0.
                Intent intent = new Intent(SelectBookPageActivity.this, BookDetailActivity.class);
                intent.putExtra("index", i);
                intent.putExtra("count", totalPages);
                intent.putExtra("title", title);
                startActivity(intent);

            }
        });
    }

    /**
     * The container is hidden first and made visible only by onBannerLoaded; any exception, such
     * as a missing container, is swallowed so the screen still works without a banner.
     */
    public void showUnityBanner() {

        try {
            RelativeLayout bottomBannerView = findViewById(R.id.adMobView);
            bottomBannerView.setVisibility(View.GONE);
            UnityBannerListener unityBannerListener = new UnityBannerListener(bottomBannerView);

            BannerView bottomBanner = new BannerView(SelectBookPageActivity.this, "UnityBanner", new UnityBannerSize(320, 50));
            bottomBanner.setListener(unityBannerListener);
            bottomBannerView.addView(bottomBanner);
            bottomBanner.load();

        } catch (Exception ex) {

        }
    }

    /**
     * Reads the asset into a buffer sized by available() and decodes it as UTF-8; an IOException
     * prints the trace and returns null.
     */
    public String loadAdsJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = getAssets().open(fileName);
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

    /**
     * If nothing is stored under "appAdsData", the bundled appAds.json is stored and shown first.
     * Then, whatever the network state, the stored JSON is parsed again into the shared response.
     * This restores entries that earlier showAds calls removed, and then shows an ad.
     */
    public void OnlineOffline() {

        Gson gson = new Gson();
        if (retrivePreferencesValues("appAdsData").equals("")) {
            String jsonData = loadAdsJSONFromAsset("appAds.json");
            ParentActivity1.appAdsResponse = gson.fromJson(jsonData, AppAdsResponse.class);
            setSharedPreferences("appAdsData", jsonData);
            showAds();
        }

        if (Utils.isNetworkAvailable(this)) {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        } else {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        }
    }

    /**
     * With two or more entries, a random one is picked; if its app is installed, it is removed
     * from the shared list and the method calls itself, so each round shrinks the list by one. For
     * example, 3 entries with an installed pick at index 1 leave 2 for the next round. With one
     * entry left, an installed app hides the view and is removed with no further pick. With none,
     * the view is hidden.
     */
    public void showAds() {
        ImageView img_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView img_close = findViewById(R.id.img_close);
        RelativeLayout ly_ads = findViewById(R.id.ly_adds);


        // Closing only hides the view; the next showAds call, on the next resume, can make it
        // visible again.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ly_ads.setVisibility(View.GONE);
            }
        });

        if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 1) {

            // nextInt(size) returns 0 to size - 1, so the pick is always a valid index.
            int randomNumber = new Random().nextInt(ParentActivity1.appAdsResponse.getPublishAppsData().size());

            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(randomNumber).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(randomNumber);
                showAds();
            } else {
                ly_ads.setVisibility(View.VISIBLE);
                PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(randomNumber);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext())
                        .load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_playstore)
                        .into(img_icon);

                // A tap opens the store app through the market URI; if no activity handles that
                // URI, the web store page for the same package opens instead.
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(i);

                        }
                    }
                });

            }
        } else if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {

            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);

            } else {
                ly_ads.setVisibility(View.VISIBLE);
                PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext())
                        .load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_android_black_24dp)
                        .into(img_icon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(i);

                        }
                    }
                });
            }
        } else {
            ly_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Scans every installed application and returns true on the first exact package-name match,
     * skipping null or empty names; no match gives false.
     */
    public boolean isAppInstaled(String packageName) {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo packageInfo = packages.get(i);
            if (packageInfo.packageName != null) {
                if (!packageInfo.packageName.isEmpty()) {
                    if (packageInfo.packageName.equals(packageName)) {
                        return true;
                    }

                }

            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ad selection reruns each time the screen returns to the foreground, not just on
        // creation.
        OnlineOffline();
    }

    /**
     * Shows the banner container when an ad loads and hides it when loading fails; clicks and
     * leaving the app need no action.
     */
    private class UnityBannerListener implements BannerView.IListener {
        RelativeLayout bottomBannerView;

        public UnityBannerListener(RelativeLayout bottomBannerView) {
            this.bottomBannerView = bottomBannerView;
        }

        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            bottomBannerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            bottomBannerView.setVisibility(View.GONE);
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {

        }
    }
}
