package com.belvitor.ringtones;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvitor.Adapter.ReadBooksAdapter;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.BooksResponse.Book;
import com.belvitor.Model.BooksResponse.BooksResponse;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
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

/**
 * Activity that lists books fetched from an "api_url" extra, shows a cached copy first, and hosts
 * a banner plus a single cross-promotion ad.
 */
public class ReadBooks extends ParentActivity {

    ListView listview;
    ProgressDialog progress;
    /**
     * Static so SelectBookPageActivity can reach the list by the "index" extra; it is replaced on
     * every cache load and every server response.
     */
    public static ArrayList<Book> booksResponseArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches inflate the same layout into content_frame; if that frame is absent the
        // cast or inflate throws and the layout becomes the whole content instead.
        try {
            if (isTablet(this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_quran, contentFrameLayout, true);
            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_quran, contentFrameLayout, true);
            }
        } catch (Exception e) {
            setContentView(R.layout.activity_select_quran);
        }
        // Must run after the layout is in place, since it looks up adMobView.
        showUnityBanner();
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        listview = findViewById(R.id.listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                Intent intent = new Intent(ReadBooks.this, SelectBookPageActivity.class);
                // The position indexes booksResponseArrayList, so it only matches while the
                // adapter shows that same list.
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String url = bundle.getString("api_url");
            String title = bundle.getString("title");
            if (url != null && !url.isEmpty()) {
                getBooksList(url);
            }
            // Concatenating with "" turns a missing title into the text "null" rather than
            // throwing.
            mTitle.setText("" + title);
        }
    }

    /**
     * Does nothing for a null or empty url; otherwise draws the cached JSON stored under the url
     * as key, then asks the server and redraws.
     */
    public void getBooksList(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        // Show the cached list first, then refresh it from the server
        try {
            // The url itself is the preferences key, so each list has its own cache entry.
            String json = retrivePreferencesValues(url);

            if (json != null && !json.isEmpty()) {

                Gson gson = new Gson();
                // A fresh list is built rather than cleared, so an adapter already handed the old
                // list keeps its own data.
                booksResponseArrayList = new ArrayList<>();
                BooksResponse booksResponse = gson
                        .fromJson(json, BooksResponse.class);
                booksResponseArrayList.addAll(booksResponse.getBooks());
                ReadBooksAdapter arrayAdapter = new ReadBooksAdapter(this, booksResponseArrayList);
                listview.setAdapter(arrayAdapter);
            }
        } catch (Exception e) {
        }

        SharepeepApi.getQuranList(this, url, new VolleyResponse() {
            @Override
            public void onResponse(String response) {
                try {
                    if (progress != null && progress.isShowing())
                        progress.dismiss();
                    Gson gson = new Gson();
                    booksResponseArrayList = new ArrayList<>();
                    BooksResponse booksResponse = gson
                            .fromJson(response, BooksResponse.class);
                    booksResponseArrayList.addAll(booksResponse.getBooks());
                    // Cached only once it has parsed, so a bad body leaves the good cache as it is.
                    setSharedPreferences(url, response);
                    ReadBooksAdapter arrayAdapter = new ReadBooksAdapter(ReadBooks.this, booksResponseArrayList);
                    listview.setAdapter(arrayAdapter);
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progress != null && progress.isShowing())
                    progress.dismiss();
                // The error is only turned into a string and dropped; the cached list, if any,
                // remains.
                error.toString();
            }
        });
    }


    /**
     * Shows the banner container only once a banner has loaded and hides it again on failure.
     */
    private class UnityBannerListener implements BannerView.IListener {
        RelativeLayout bottomBannerView;

        public UnityBannerListener(RelativeLayout adMobView) {
            bottomBannerView = adMobView;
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

    public void showUnityBanner() {
        try {
            RelativeLayout bottomBannerView = findViewById(R.id.adMobView);
            // Hidden until onBannerLoaded, so no empty strip shows while loading or after a
            // failure.
            bottomBannerView.setVisibility(View.GONE);
            UnityBannerListener bannerListener = new UnityBannerListener(bottomBannerView);
            // 320 by 50 is the requested banner size in dp.
            BannerView bottomBanner = new BannerView(this, "UnityBanner", new UnityBannerSize(320, 50));
            bottomBanner.setListener(bannerListener);
            bottomBannerView.addView(bottomBanner);
            bottomBanner.load();
        } catch (Exception e) {

        }
    }


    /**
     * Returns the asset's text decoded as UTF-8, or null on an IOException.
     */
    public String loadAdsJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = getAssets().open(fileName);
            // available() is taken as the whole file length and a single read() fills the buffer;
            // this relies on local assets reporting their full size.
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
     * True if any reported network is CONNECTED; any exception counts as offline.
     */
    public boolean isNetworkAvailable(Context con) {
        try {
            ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                if (netInfo != null) {

                    for (int i = 0; i < netInfo.length; i++)
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume so a purchase made elsewhere hides the ad at once.
        OnlineOffline();
    }


    /**
     * Hides the promotion area for purchasers; otherwise loads ads data from preferences, seeding
     * it from the asset once.
     */
    public void OnlineOffline() {

        String isPurchase = retrivePreferencesValues("is_purchased");
        if (isPurchase != null && (!isPurchase.isEmpty())) {
            // Only the exact value "yes" counts as purchased.
            if (isPurchase.equals("yes")) {
                RelativeLayout ly_adds = (RelativeLayout) findViewById(R.id.ly_adds);
                ly_adds.setVisibility(View.GONE);
                return;
            }
        }
        Gson gson = new Gson();
        String strassetAdsResponse = "";
        // On first run, seed the stored ads data from the bundled asset
        if (retrivePreferencesValues("appAdsData").equals("")) {
            strassetAdsResponse = loadAdsJSONFromAsset("appAds.json");
            ParentActivity1.appAdsResponse = gson.fromJson(strassetAdsResponse, AppAdsResponse.class);
            // Stored so later runs, online or offline, read the same data from preferences.
            setSharedPreferences("appAdsData", strassetAdsResponse);
            showAds();
        }

        if (isNetworkAvailable(this)) {
            // Both branches do the same thing, so the network check does not change what is shown.
            ParentActivity1.appAdsResponse = gson.fromJson
                    (retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        } else {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        }
    }

    /**
     * Picks one promoted app that is not installed and fills the ad row with it; with none left
     * the row is hidden.
     */
    public void showAds() {
        ImageView img_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView img_close = findViewById(R.id.img_close);
        RelativeLayout ly_adds = findViewById(R.id.ly_adds);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ly_adds.setVisibility(View.GONE);
            }
        });

        // Assumes appAdsResponse and its list are non-null; a failed parse upstream throws here.
        int size = ParentActivity1.appAdsResponse.getPublishAppsData().size();

        if (size > 1) {

            // Random index in 0..size-1, e.g. size 4 gives 0 to 3.
            int randomIndex = new Random().nextInt(size);
            boolean appExistance = isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(randomIndex).getAppPackage());

            if (appExistance) {
                ly_adds.setVisibility(View.GONE);
                // Installed apps are removed from the shared list and the pick is retried; the
                // list shrinks by one each time, so recursion ends by the single-item branch at
                // most.
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(randomIndex);
                showAds();
            } else {
                ly_adds.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(randomIndex);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_playstore).into(img_icon);
                ly_adds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the store app first; the https store page is the fallback when no
                        // handler exists for market links.
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage()
                                    + "&hl=en"));
                            startActivity(intent);
                        }
                    }
                });
            }

        } else {
            // Reached with one item or none; an installed single app is removed and the row stays
            // hidden until the next call finds the list empty.
            if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {
                boolean appExistance = isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage());
                if (appExistance) {
                    ly_adds.setVisibility(View.GONE);
                    ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);
                } else {
                    ly_adds.setVisibility(View.VISIBLE);
                    final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                    tv_appName.setText(publishAppsDatum.getAppName());
                    Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_android_black_24dp).into(img_icon);
                    ly_adds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Load Market
                            Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage()
                                        + "&hl=en"));
                                startActivity(intent);
                            }
                        }
                    });
                }

            } else {
                ly_adds.setVisibility(View.GONE);
            }

        }


    }

    /**
     * True only when an installed package name equals packageName exactly; a null packageName never
     * matches.
     */
    public boolean isAppInstaled(String packageName) {
        boolean isInstalled = false;
        PackageManager packageManager = getPackageManager();
        // Lists every installed application, so cost grows with the device's app count and showAds
        // may call it several times.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < packages.size(); i++) {
            String installedPackage = packages.get(i).packageName;
            if (installedPackage != null && !installedPackage.isEmpty() && installedPackage.equals(packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }


}
