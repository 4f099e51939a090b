/*
 * Shows a list of entries fetched from a URL passed in the launching intent, first from a copy
 * cached in preferences and then from the network, and opens SirensActivity with the chosen
 * entry's server link and name. The layout goes into the parent's content frame, and then a Unity
 * banner and a house-ad panel are set up. The house-ad data lives in the static
 * ParentActivity1.appAdsResponse: OnlineOffline reloads it from preferences on every onResume,
 * seeding it from a bundled asset when nothing is stored, and showAds advertises one app from it,
 * picked at random among the apps not installed. Most errors in loading, parsing and ad setup are
 * caught and ignored, so the screen still opens.
 */
package com.belvitor.ringtones;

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
import com.belvitor.Adapter.RashidFunctionCategoryAdapter;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.NaatCategoriesResponse.NaatCategoriesResponse;
import com.belvitor.Model.NaatCategoriesResponse.RashidFunction;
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

public class SelectNaatKhuwanActivity extends ParentActivity {
    /**
     * Looked up only after the layout is inflated, because the list view comes from
     * activity_select_naat_khuwan.
     */
    ListView listview;
    /**
     * Backs the adapter and the click handler. It is replaced, not mutated, when newer data
     * arrives, so positions always index the list the current adapter was built from.
     */
    public ArrayList<RashidFunction> naatKhuwanArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches inflate the same layout into content_frame. If that throws, the layout
        // becomes the whole content view instead.
        try {
            if (isTablet(this)) {
                ViewGroup viewGroup = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_naat_khuwan, viewGroup, true);
            } else {
                ViewGroup viewGroup = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_naat_khuwan, viewGroup, true);
            }
        } catch (Exception e) {
            setContentView(R.layout.activity_select_naat_khuwan);
        }

        // Runs after inflation so the adMobView lookup can find the container.
        showUnityBanner();

        UtilsAnees.setStatusBarColor(SelectNaatKhuwanActivity.this, R.color.headerColor);

        listview = findViewById(R.id.listview);

        //get intent values
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final String apiLink = extras.getString("api_url");
            final String categName = extras.getString("title");
            // Without a usable api_url nothing is loaded and the list stays empty. The title is
            // still set.
            if (apiLink != null && !apiLink.isEmpty()) {
                getNaatKhuanList(apiLink);
            }
            // Concatenating with "" shows the text "null" rather than throwing when no title extra
            // was passed.
            mTitle.setText("" + categName);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Guards against a tap arriving while the list is still null or empty, which
                // happens before any data loads or after a cached parse fails.
                if (naatKhuwanArrayList != null && naatKhuwanArrayList.size() > 0) {
                    // The "" prefix turns a null name or server into the string "null", so the
                    // extras are never null.
                    String categoryName = "" + naatKhuwanArrayList.get(position).getName();

                    Intent intent = new Intent(SelectNaatKhuwanActivity.this, SirensActivity.class);
                    intent.putExtra("link", "" + naatKhuwanArrayList.get(position).getServer());
                    intent.putExtra("title", "" + categoryName);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the list in two passes keyed by the request URL: the cached response is shown at once,
     * then the network response replaces the list and adapter when it arrives. With no network the
     * cached view simply stays.
     */
    public void getNaatKhuanList(final String apiLink) {
        if (apiLink == null || apiLink.isEmpty()) {
            return;
        }

        // Show the cached response first, then refresh it from the server
        try {
            // retrivePreferencesValues may return null. "" + null gives the string "null", which
            // is why that literal is also rejected below.
            String storedResponse = "" + retrivePreferencesValues(apiLink);

            if (storedResponse != null && !storedResponse.isEmpty() && !storedResponse.equals("null")) {
                Gson gson = new Gson();

                // The list is assigned before parsing. If parsing throws, it stays empty and no
                // adapter is set, which the click guard tolerates.
                naatKhuwanArrayList = new ArrayList<>();

                NaatCategoriesResponse naatCategoriesResponse = gson.fromJson(storedResponse, NaatCategoriesResponse.class);

                naatKhuwanArrayList.addAll(naatCategoriesResponse.getRashidFunction());

                RashidFunctionCategoryAdapter adapter = new RashidFunctionCategoryAdapter(SelectNaatKhuwanActivity.this, naatKhuwanArrayList);
                listview.setAdapter(adapter);
            }
        } catch (Exception ignore) {

        }

        SharepeepApi.getNaatKhuwanList(SelectNaatKhuwanActivity.this, apiLink, new VolleyResponse() {

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();

                    // If getRashidFunction returns null, the ArrayList constructor throws. The
                    // catch then skips both the cache write and the adapter update, so a bad
                    // response never overwrites a good cached one.
                    NaatCategoriesResponse naatCategoriesResponse = gson.fromJson(response, NaatCategoriesResponse.class);

                    naatKhuwanArrayList = new ArrayList<>(naatCategoriesResponse.getRashidFunction());

                    // The raw response is stored under the request URL as the key once it has
                    // parsed, so the next visit can show it offline.
                    setSharedPreferences(apiLink, response);

                    RashidFunctionCategoryAdapter adapter = new RashidFunctionCategoryAdapter(SelectNaatKhuwanActivity.this, naatKhuwanArrayList);
                    listview.setAdapter(adapter);
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors leave whatever the cached pass displayed. Nothing else is shown
                // to the user.
                error.toString();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The container starts hidden and is made visible only by the listener once the banner loads.
     * A 320 by 50 banner is requested, and a failure keeps the container hidden.
     */
    public void showUnityBanner() {
        try {
            RelativeLayout mBottomBannerContainer = findViewById(R.id.adMobView);
            mBottomBannerContainer.setVisibility(View.GONE);
            UnityBannerListener mbannerListener = new UnityBannerListener(mBottomBannerContainer);
            BannerView bannerView = new BannerView(SelectNaatKhuwanActivity.this, "UnityBanner", new UnityBannerSize(320, 50));
            bannerView.setListener(mbannerListener);
            mBottomBannerContainer.addView(bannerView);
            bannerView.load();
        } catch (Exception ignore) {
        }
    }

    private class UnityBannerListener implements BannerView.IListener {
        RelativeLayout bottomBannerView;

        public UnityBannerListener(RelativeLayout mBottomBannerContainer) {
            this.bottomBannerView = mBottomBannerContainer;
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


    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. It
     * returns null on an IOException.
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
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A missing
     * service or any exception gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
                return false;
            NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();

            if (netInfoArray != null)
                for (NetworkInfo netInfo : netInfoArray) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the shared ad data from preferences each time it runs, so apps removed by showAds
     * come back on the next resume.
     */
    public void OnlineOffline() {
        String isAdsPurchased = retrivePreferencesValues("is_purchased");
        // A stored purchase flag of exactly "yes" hides the ad panel and skips all ad loading.
        if (isAdsPurchased != null && !isAdsPurchased.isEmpty() && isAdsPurchased.equals("yes")) {
            RelativeLayout ly_adds = findViewById(R.id.ly_adds);
            ly_adds.setVisibility(View.GONE);
            return;
        }

        Gson gson = new Gson();

        String storedAdsData = retrivePreferencesValues("appAdsData");
        // After seeding, the asset JSON is saved under appAdsData, so this branch runs only while
        // nothing is stored yet.
        if (storedAdsData.equals("")) {
            // First run: seed the ads data from the bundled asset
            String adsJson = loadAdsJSONFromAsset("appAds.json");
            ParentActivity1.appAdsResponse = gson.fromJson(adsJson, AppAdsResponse.class);
            setSharedPreferences("appAdsData", adsJson);
            showAds();
        }
        // Whichever way the network check goes, the stored JSON is parsed again and showAds runs.
        // On first run the panel is therefore filled twice, and the second pass makes its own
        // random pick.
        if (isNetworkAvailable(SelectNaatKhuwanActivity.this)) {

            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);

            showAds();

        } else {

            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);

            showAds();
        }
    }

    /**
     * Picks an app to advertise from the shared list. An installed app is removed from that list
     * in memory, so the shared data shrinks as installed apps are found.
     */
    public void showAds() {
        ImageView iv_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView img_close = findViewById(R.id.img_close);
        RelativeLayout ly_ads = findViewById(R.id.ly_adds);

        // The close button only hides the panel for now. The next showAds call can show it again.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_ads.setVisibility(View.GONE);
            }
        });

        int size = ParentActivity1.appAdsResponse.getPublishAppsData().size();
        // With several apps, one is picked at random. Example: with 3 apps, if index 1 is
        // installed it is removed, the list drops to 2 and showAds picks again, so the recursion
        // ends within one call per app.
        if (size > 1) {
            Random random = new Random();
            int randomValue = random.nextInt(size);

            // Skip apps that are already installed and pick another one
            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(randomValue).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(randomValue);
                showAds();
            } else {
                ly_ads.setVisibility(View.VISIBLE);

                PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(randomValue);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_playstore).into(iv_icon);

                // Opens the store app through a market URI, falling back to the web store page
                // when no activity handles that scheme.
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(intent);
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
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_android_black_24dp).into(iv_icon);

                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            // An empty list hides the panel.
            ly_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Scans every installed application for an exact package-name match and stops at the first
     * one. A null appPkg never equals a name, so it yields false.
     */
    public boolean isAppInstaled(String appPkg) {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean is_installed = false;
        String appPkgMatch = appPkg;

        for (int i = 0; i < packages.size(); i++) {
            String appPkgName = packages.get(i).packageName;
            if (appPkgName != null && !appPkgName.isEmpty()) {
                if (appPkgName.equals(appPkgMatch)) {
                    is_installed = true;
                    break;
                }
            }
        }

        return is_installed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the ad panel each time the activity returns to the foreground, so purchase
        // state and the chosen app are re-evaluated.
        OnlineOffline();
    }
}
