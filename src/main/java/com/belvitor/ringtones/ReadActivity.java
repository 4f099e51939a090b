/*
 * Shows a selectable list of books, a Unity bottom banner and a card that promotes another app.
 * onCreate inflates the layout, starts the banner and fills the ListView from the JSON cached
 * under "read_books_response". On a connected device it then calls getBooksList, which finds the
 * "books_data" link among the API links cached under "all_apis_response", fetches it, replaces the
 * list and re-caches the body. Each onResume runs OnlineOffline, which hides the card for
 * purchasers or otherwise loads ad data from preferences (seeded from the bundled appAds.json when
 * empty) and lets showAds pick an app that is not installed.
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvitor.Adapter.CustomReadAdapter;
import com.belvitor.Model.AhadeesBooksResponse.AhadeesBooksResponse;
import com.belvitor.Model.AhadeesBooksResponse.AllBook;
import com.belvitor.Model.AllApisLinksResponse.AllApisLinksResponse;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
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

public class ReadActivity extends ParentActivity {
    private ListView reading_list;
    private ProgressDialog progress;
    /**
     * Rebuilt as a fresh list from each parsed response, in getAllBooks() order, and handed to a
     * new CustomReadAdapter each time.
     */
    private static ArrayList<AllBook> books;
    /**
     * Public static copy of the last parsed book response; its book order matches the list rows,
     * so the row position sent as "index" also locates that book here.
     */
    public static AhadeesBooksResponse ahadeesBooksResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating into the parent's content_frame throws, the layout becomes the whole
        // content view instead.
        try {
            if (isTablet(this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_read, contentFrameLayout, true);
            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_read, contentFrameLayout, true);
            }
        } catch (Exception ignored) {
            setContentView(R.layout.activity_read);
        }
        showUnityBanner();
        // The dialog is dismissed only if it is showing, on empty cache, on a network reply or on
        // an error.
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setCancelable(true);

        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        reading_list = findViewById(R.id.listView_read);
        // Only the row position travels to SelectPageActivity, so the next screen depends on the
        // book order set here.
        reading_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent = new Intent(ReadActivity.this, SelectPageActivity.class);
                mIntent.putExtra("index", i);
                startActivity(mIntent);
            }
        });
        mTitle.setText("Select Book");

        Gson gson = new Gson();

        // Both branches first fill the list from the cache so rows appear at once; only the
        // connected branch then asks the network for a fresh copy.
        if (isConnected()) {
            String jsonBooksList = retrivePreferencesValues("read_books_response");
            // A null value, an empty string and the literal text "null" all count as no cache, so
            // no adapter is set and the list stays empty until a response arrives.
            if (jsonBooksList == null || jsonBooksList.isEmpty() || jsonBooksList.equals("null")) {

                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            } else {
                gson = new Gson();
                books = new ArrayList<>();

                ahadeesBooksResponse = gson.fromJson(jsonBooksList, AhadeesBooksResponse.class);
                books.addAll(ahadeesBooksResponse.getAllBooks());
                CustomReadAdapter adapter = new CustomReadAdapter(this, books);
                reading_list.setAdapter(adapter);
            }
            // Runs after the cached list is shown, so a successful reply simply swaps in a new
            // adapter over the cached rows.
            getBooksList();
        } else {
            String jsonBooksList = retrivePreferencesValues("read_books_response");
            if (jsonBooksList == null || jsonBooksList.isEmpty() || jsonBooksList.equals("null")) {

                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            } else {
                gson = new Gson();
                books = new ArrayList<>();

                ahadeesBooksResponse = gson.fromJson(jsonBooksList, AhadeesBooksResponse.class);
                books.addAll(ahadeesBooksResponse.getAllBooks());
                CustomReadAdapter adapter = new CustomReadAdapter(this, books);
                reading_list.setAdapter(adapter);
            }
        }
    }

    /**
     * Resolves the books endpoint from the cached API link list and requests it; when that cache
     * is missing or has no entry named "books_data", link stays empty and no request is made.
     */
    public void getBooksList() {

        String link = "";
        if (isConnected()) {
            String jsonApisList = retrivePreferencesValues("all_apis_response");
            if (jsonApisList != null && !jsonApisList.isEmpty() && !jsonApisList.equals("null")) {
                Gson gson = new Gson();
                // The shared list in SelectBayansActivity is replaced only when the cache has
                // content; otherwise whatever that static list already held is searched below.
                SelectBayansActivity.allApisLinksResponses = new ArrayList<>();

                AllApisLinksResponse allApisLinksResponse = gson.fromJson(jsonApisList, AllApisLinksResponse.class);
                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());
            }
        } else {
            String jsonApisList = retrivePreferencesValues("all_apis_response");
            if (jsonApisList != null && !jsonApisList.isEmpty() && !jsonApisList.equals("null")) {
                Gson gson = new Gson();
                SelectBayansActivity.allApisLinksResponses = new ArrayList<>();

                AllApisLinksResponse allApisLinksResponse = gson.fromJson(jsonApisList, AllApisLinksResponse.class);
                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());
            }
        }

        if (SelectBayansActivity.allApisLinksResponses != null) {
            if (SelectBayansActivity.allApisLinksResponses.size() > 0) {
                // The first entry named exactly "books_data" wins; entries with a null or empty
                // name are skipped, and a null or empty list leaves link as "".
                for (int i = 0; i < SelectBayansActivity.allApisLinksResponses.size(); i++) {
                    String apiName = SelectBayansActivity.allApisLinksResponses.get(i).getName();
                    if (apiName == null || apiName.isEmpty()) {

                    } else if (apiName.equals("books_data")) {
                        link =SelectBayansActivity.allApisLinksResponses.get(i).getLink();
                        break;
                    }
                }
            }
        }

        if (link == null || link.isEmpty()) {

        } else {

            // The callbacks run after the request finishes, so they refer to the activity through
            // ReadActivity.this rather than this.
            SharepeepApi.getBooksList(this, link, new VolleyResponse() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        // Any parse failure or null getAllBooks() result lands in the empty catch,
                        // leaving the cached list and the stored preference unchanged.
                        Gson gson = new Gson();
                        books = new ArrayList<>();

                        ahadeesBooksResponse = gson.fromJson(response, AhadeesBooksResponse.class);
                        books.addAll(ahadeesBooksResponse.getAllBooks());
                        // Cached only once it has parsed, so a bad body never reaches the next
                        // onCreate.
                        setSharedPreferences("read_books_response", response);
                        // A new adapter is built from the new list instead of updating the old
                        // one, so the cached rows are fully replaced.
                        CustomReadAdapter adapter = new CustomReadAdapter(ReadActivity.this, books);
                        reading_list.setAdapter(adapter);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the list keeps whatever the cache supplied in onCreate.
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    error.toString();
                }
            });
        }

    }

    ////////////////////////////////banner/////////////////////

    public void showUnityBanner(){
        // The container starts hidden and is shown only when the banner reports a load; any
        // exception, such as a missing adMobView, is swallowed so the screen still opens without a
        // banner.
        try{
            RelativeLayout rl = findViewById(R.id.adMobView);
            rl.setVisibility(View.GONE);
            UnityBannerListener bannerListener = new UnityBannerListener(rl);
            // Requests a 320 by 50 banner for the placement id "UnityBanner".
            BannerView bottomBanner = new BannerView(this, "UnityBanner", new UnityBannerSize(320,50));
            bottomBanner.setListener(bannerListener);
            rl.addView(bottomBanner);
            bottomBanner.load();
        }catch (Exception e){
        }
    }

    /**
     * Ties banner events to the visibility of the container that holds it: visible on load, gone
     * on failure, clicks and leaving the app ignored.
     */
    private class UnityBannerListener implements BannerView.IListener {

        RelativeLayout bottomBannerView;

        public UnityBannerListener(RelativeLayout v){
            bottomBannerView =v;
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

    //////////////////////////////////banner/////////////////////////////////////

    //////////////////////////////////app ads/////////////////////////////////////
    public String loadAdsJSONFromAsset(String fileName) {
        // Reads the whole asset into a buffer sized by available(), decodes it as UTF-8, and
        // returns null if opening or reading throws an IOException.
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

    public void OnlineOffline() {
        // Only the exact value "yes" counts as purchased; then the card is hidden and no ad data
        // is read.
        String status = retrivePreferencesValues("is_purchased");
        if (status != null && !status.isEmpty() && status.equals("yes")) {
            RelativeLayout ly_adds = (RelativeLayout) findViewById(R.id.ly_adds);
            ly_adds.setVisibility(View.GONE);
        } else {
            Gson gson = new Gson();

            String appAdsData = retrivePreferencesValues("appAdsData");
            // An empty stored value is treated as first run: the bundled JSON is parsed, stored
            // for later and shown, and the network check below then shows an ad a second time.
            if (appAdsData.equals("")) {
                String ads = loadAdsJSONFromAsset("appAds.json");
                ParentActivity1.appAdsResponse = gson.fromJson(ads, AppAdsResponse.class);
                setSharedPreferences("appAdsData", ads);
                showAds();
            }
            // Both branches re-parse the stored preference, so each resume restarts from the full
            // stored list, including entries showAds removed earlier.
            if (Utils.isNetworkAvailable(this)) {
                ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
                showAds();
            } else {
                ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
                showAds();
            }
        }
    }

    public void showAds() {
        ImageView img_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView
                img_close = findViewById(R.id.img_close);

        RelativeLayout ly_ads = findViewById(R.id.ly_adds);
        // Closing hides the card only until showAds runs again on the next resume.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ly_ads.setVisibility(View.GONE);
            }
        });
        // With more than one entry an index is drawn at random; with three entries, nextInt(3)
        // yields 0, 1 or 2.
        int size = ParentActivity1.appAdsResponse.getPublishAppsData().size();
        if (size > 1) {
            Random r = new Random();
            int randomIndex = r.nextInt(size);

            // condition to check for app installed or not
            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(randomIndex).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(randomIndex);
                showAds();
            } else {
                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(randomIndex);
                tv_appName.setText(publishAppsDatum.getAppName());
                // Picasso loads the icon asynchronously and shows the store icon until it arrives.
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_playstore)
                        .into(img_icon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the store app's page for the package, falling back to the web
                        // store page when no activity handles the market scheme.
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException anfe) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(i);
                        }
                    }
                });

            }
        } else if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {
            // With a single entry there is no random draw: if that app is installed it is removed
            // and the card stays hidden, and later calls find an empty list and hide it too.
            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);
            } else {

                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                tv_appName.setText(publishAppsDatum.getAppName());
                // This branch uses a different placeholder drawable from the random branch while
                // the icon loads.
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_android_black_24dp)
                        .into(img_icon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException anfe) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(i);
                        }
                    }
                });
            }
        } else {
            // An empty list leaves nothing to promote, so the card is hidden.
            ly_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Scans every installed application for an exact package name match and stops at the first
     * hit; entries with a null or empty package name never match.
     */
    public boolean isAppInstaled(String packageName) {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> ai = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean isInstalled = false;
        for (int i = 0; i < ai.size(); i++) {
            String installedPackage = ai.get(i).packageName;
            if (installedPackage != null && !installedPackage.isEmpty() && installedPackage.equals(packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    //////////////////////////////////app ads/////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running on every resume re-reads the stored ad data and can promote a different app
        // each time the screen returns.
        OnlineOffline();
    }

}
