/*
 * Lists categories. On create, any cached category JSON in preferences is parsed and shown at
 * once, and when a network is connected a fresh fetch through SharepeepApi replaces both the list
 * and the cache on success. A progress dialog is shown only when the device is online with nothing
 * cached, and either fetch callback dismisses it. Tapping a row opens PlayCategoryActivity with
 * the row position and that category's id. A Unity banner loads at the bottom, an interstitial is
 * requested on create, and on each resume a house ad is chosen from stored JSON in the shared
 * ParentActivity1.appAdsResponse, skipping apps already installed.
 */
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
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.CategoriesResponse.CategoriesResponse;
import com.belvitor.Model.CategoriesResponse.ONLINEMP3;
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

public class SelectCategoryActivity extends ParentActivity {


    ListView listview;
    /**
     * Null until cached or fetched data is parsed; the click listener indexes into it, so it must
     * stay the same list the current adapter was built from.
     */
    public ArrayList<ONLINEMP3> categoriesArrayList;
    /**
     * May be replaced before it is shown; getCategories dismisses whichever dialog the field holds
     * when the reply arrives.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if (isTablet(this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_category, contentFrameLayout, true);
            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_category, contentFrameLayout, true);
            }
        } catch (Exception e) {
            setContentView(R.layout.activity_select_category);
        }
        showUnityBanner();
        UtilsAnees.setStatusBarColor(SelectCategoryActivity.this, R.color.headerColor);
        listview = findViewById(R.id.listview);
        // This first dialog is only configured, never shown; the online branch without a cache
        // replaces it with a new one that it does show.
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setCancelable(true);
        showInterstitialAd(SelectCategoryActivity.this);

        if (isConnected()) {

            // Prefixing "" turns a null preference into the text "null", which the check below
            // rejects, so null, empty and "null" all count as no cache.
            String cachedResponse = "" + retrivePreferencesValues("mp3_category_response");
            if (cachedResponse != null && !cachedResponse.isEmpty() && !cachedResponse.equals("null")) {
                // The list is created before parsing, so a failed parse, or a reply with no
                // category array, leaves an empty list with no adapter set; the exception is
                // swallowed.
                try {

                    final Gson gson = new Gson();
                    categoriesArrayList = new ArrayList<ONLINEMP3>();
                    final CategoriesResponse feedsResponse = gson.fromJson(cachedResponse, CategoriesResponse.class);
                    categoriesArrayList.addAll(feedsResponse.getONLINEMP3());

                    CategoriesAdapter defaultAdapter = new CategoriesAdapter(SelectCategoryActivity.this, this.categoriesArrayList);
                    listview.setAdapter(defaultAdapter);

                } catch (Exception e) {

                }
            } else {
                progress = new ProgressDialog(context);
                progress.setMessage("Loading...");
                progress.setCancelable(true);
                progress.show();
            }
            // The fetch runs even when the cache was shown, so cached rows appear first and are
            // then replaced by the server's reply.
            getCategories();
        } else {

            // Offline, only the cache is used; with no cache the list stays empty and
            // categoriesArrayList stays null.
            String cachedResponse = "" + retrivePreferencesValues("mp3_category_response");
            if (cachedResponse != null && !cachedResponse.isEmpty() && !cachedResponse.equals("null")) {
                try {

                    final Gson gson = new Gson();
                    categoriesArrayList = new ArrayList<ONLINEMP3>();
                    final CategoriesResponse feedsResponse = gson.fromJson(cachedResponse, CategoriesResponse.class);
                    categoriesArrayList.addAll(feedsResponse.getONLINEMP3());

                    CategoriesAdapter defaultAdapter = new CategoriesAdapter(SelectCategoryActivity.this, this.categoriesArrayList);
                    listview.setAdapter(defaultAdapter);

                } catch (Exception e) {

                }
            }
        }
        mTitle.setText("Listen Naat");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both extras are sent as strings; "name" carries the category id, not its name.
                Intent intent = new Intent(SelectCategoryActivity.this, PlayCategoryActivity.class);
                intent.putExtra("pos", "" + i);
                intent.putExtra("name", "" + categoriesArrayList.get(i).getCid());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the categories asynchronously; the callbacks below decide what the screen shows
     * once the request finishes.
     */
    public void getCategories() {
        SharepeepApi.getCategories(SelectCategoryActivity.this, new VolleyResponse() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes even when the reply cannot
                // be parsed.
                if (progress != null) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
                try {

                    final Gson gson = new Gson();

                    // The list and the cache are replaced only once the reply has parsed, so a
                    // reply that fails to parse leaves the shown list, its rows and the cache as
                    // they were.
                    final CategoriesResponse feedsResponse = gson.fromJson(response, CategoriesResponse.class);
                    // Copying into a new list and assigning the field before building the adapter
                    // keeps click positions in step with the rows now shown.
                    categoriesArrayList = new ArrayList<>(feedsResponse.getONLINEMP3());
                    // The raw reply text is cached, so the next onCreate can parse it with the
                    // same code.
                    setSharedPreferences("mp3_category_response", response);

                    CategoriesAdapter defaultAdapter = new CategoriesAdapter(SelectCategoryActivity.this, categoriesArrayList);
                    listview.setAdapter(defaultAdapter);

                } catch (Exception e) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog is dismissed if it was showing. The list keeps any cached
                // content.
                String s = error.toString();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The container stays hidden until the listener reports a loaded banner; any exception here is
     * swallowed so the list screen still opens.
     */
    public void showUnityBanner() {

        try {
            RelativeLayout bottomBannerView = findViewById(R.id.adMobView);
            bottomBannerView.setVisibility(View.GONE);
            UnityBannerListener unityBannerListener = new UnityBannerListener(bottomBannerView);

            BannerView bottomBanner;
            // Requests a 320 by 50 banner for the "UnityBanner" placement and attaches it to the
            // hidden container before loading.
            bottomBanner = new BannerView(SelectCategoryActivity.this, "UnityBanner", new UnityBannerSize(320, 50));
            bottomBanner.setListener(unityBannerListener);
            bottomBannerView.addView(bottomBanner);
            bottomBanner.load();

        } catch (Exception ex) {

        }
    }

    /**
     * Sizes the buffer from available(), reads it once and decodes it as UTF-8; on an IOException
     * it prints the trace and returns null.
     */
    public String loadAdsJSONFromAsset(String s) {
        String json = null;
        try {
            InputStream is = getAssets().open(s);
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
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state; a null manager, a null array or any exception gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
                if (netInfoArray != null) {
                    for (int i = 0; i < netInfoArray.length; i++) {
                        if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED)
                            return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * When nothing is stored under "appAdsData", the bundled appAds.json is parsed, stored and
     * shown. After that, the stored JSON is parsed again and shown whatever the network state, so
     * entries that showAds removed as installed come back on every resume.
     */
    public void OnlineOffline() {

        Gson gson = new Gson();
        if (retrivePreferencesValues("appAdsData").equals("")) {
            String jsonData = loadAdsJSONFromAsset("appAds.json");
            ParentActivity1.appAdsResponse = gson.fromJson(jsonData, AppAdsResponse.class);
            setSharedPreferences("appAdsData", jsonData);
            showAds();
        }

        if (isNetworkAvailable(this)) {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        } else {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        }
    }

    /**
     * Binds the ad views and picks which house ad to show, removing entries for apps already
     * installed from the shared response list.
     */
    public void showAds() {
        ImageView img_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView img_close = findViewById(R.id.img_close);
        RelativeLayout ly_ads = findViewById(R.id.ly_adds);


        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ly_ads.setVisibility(View.GONE);
            }
        });

        // With two or more entries, a random index from 0 to size - 1 is tried. An installed app
        // is removed and the method recurses on the shorter list; for example, 4 entries with an
        // installed pick become 3 for the next try.
        if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 1) {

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

                // A tap opens the store app for the package; if no app handles the market URI, the
                // ActivityNotFoundException is caught and the web store page opens instead.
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

            // With exactly one entry there is no retry: an installed app hides the view and is
            // removed, leaving nothing to show until the next resume re-parses the stored list.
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
            // An empty list hides the ad view.
            ly_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the full list of installed applications for an exact package-name match, skipping null
     * or empty names; it returns false when nothing matches.
     */
    public boolean isAppInstaled(String packageName) {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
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
        // Reruns ad selection on every return to the foreground, which also refreshes the shared
        // response from preferences.
        OnlineOffline();
    }

    /**
     * Shows the banner container on a successful load and hides it on failure; the click and leave
     * callbacks do nothing.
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
