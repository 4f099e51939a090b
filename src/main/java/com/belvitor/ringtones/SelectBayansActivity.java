/*
 * Shows a list of lectures from a remote endpoint and opens a player screen for the tapped item,
 * alongside a Unity banner and an in-house card promoting another app. The list is first drawn
 * from JSON cached in preferences under "bayan_response"; getBayansList then finds the "bayan_api"
 * link in the cached "all_apis_response" list, fetches it through SharepeepApi, and redraws and
 * re-caches on success. Parsed lists sit in static fields and are replaced whole on each parse. On
 * every resume OnlineOffline loads the promoted-app list and showAds picks an entry that is not
 * already installed.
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
import com.belvitor.Model.AllApisLinksResponse.AllApisLinksResponse;
import com.belvitor.Model.AllApisLinksResponse.ApiLink;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.BayansListResponse.BayanList;
import com.belvitor.Model.BayansListResponse.BayansListResponse;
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

public class SelectBayansActivity extends ParentActivity {
    /**
     * Set from the layout in onCreate before any adapter is attached, including the one set
     * asynchronously in the fetch callback.
     */
    ListView listview;
    /**
     * Static, so it outlives this activity instance; each parse swaps in a fresh list rather than
     * appending to the old one.
     */
    public static ArrayList<BayanList> bayansArrayList;
    /**
     * Dismissed by either fetch callback, or straight away when no lecture link is found, so it
     * never stays up after getBayansList returns without a request.
     */
    private ProgressDialog progress;
    /**
     * Static and never cleared, so if the links preference is later absent, the list from an
     * earlier call is still searched.
     */
    public static ArrayList<ApiLink> allApisLinksResponses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the parent activity's content_frame so the parent's own
        // chrome, including the title view set below, stays; if that throws, the whole window is
        // replaced with this layout instead.
        try{
            if (isTablet(this)){
                ViewGroup main = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_bayans, main, true);

            } else {
                ViewGroup main = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_bayans, main, true);
            }
        }catch (Exception e){
            setContentView(R.layout.activity_select_bayans);
        }
        // Banners
        showUnityBanner();
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        listview = findViewById(R.id.listview);
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setCancelable(true);
        // Online, a cached list is drawn at once and the spinner is shown only when there is
        // nothing to draw; the fetch runs in both cases. Offline, only the cache is drawn, and
        // with no cache the list stays empty.
        if (isConnected()){
            // Concatenating with an empty string turns a null preference into the text "null",
            // which is why that literal is tested below.
            String bayanResponse = ""+retrivePreferencesValues("bayan_response");
            if (bayanResponse!=null && !bayanResponse.isEmpty() && !bayanResponse.equals("null")){
                Gson gson = new Gson();
                bayansArrayList = new ArrayList<>();
                BayansListResponse bayansListResponse = gson.fromJson(bayanResponse, BayansListResponse.class);
                bayansArrayList.addAll(bayansListResponse.getBayanList());
                BayansListAdapter adapter = new BayansListAdapter(SelectBayansActivity.this, bayansArrayList);
                listview.setAdapter(adapter);
            }else {
                //Loading Progress Bar
                progress = new ProgressDialog(context);
                progress.setMessage("Loading...");
                progress.setCancelable(true);
                progress.show();
            }
            getBayansList();
        }else {
            String bayanResponse = ""+retrivePreferencesValues("bayan_response");
            if (bayanResponse!=null && !bayanResponse.isEmpty() && !bayanResponse.equals("null")){
                Gson gson = new Gson();
                bayansArrayList = new ArrayList<>();
                BayansListResponse bayansListResponse = gson.fromJson(bayanResponse, BayansListResponse.class);
                bayansArrayList.addAll(bayansListResponse.getBayanList());
                BayansListAdapter adapter = new BayansListAdapter(SelectBayansActivity.this, bayansArrayList);
                listview.setAdapter(adapter);
            }
        }
        mTitle.setText("Listen Lectures");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(SelectBayansActivity.this, PlayBayanActivity.class);
                i.putExtra("pos", ""+position);
                startActivity(i);
            }
        });
    }

    /**
     * Resolves the lecture endpoint from the cached link list, then requests it. Example: links
     * named "ads_api" and "bayan_api" give the second link; with neither present, no request is
     * made and the spinner is dismissed.
     */
    public void getBayansList(){
        String all_apis_links = "";
        // Both branches reload the link list from the same preference, so connectivity does not
        // change which link is chosen.
        if (isConnected()){
            String baseAPILinks = ""+retrivePreferencesValues("all_apis_response");
            if (baseAPILinks!=null && !baseAPILinks.isEmpty() && !baseAPILinks.equals("null")){
                Gson gson = new Gson();
                allApisLinksResponses = new ArrayList<>();
                AllApisLinksResponse allApisLinksResponse = gson.fromJson(baseAPILinks, AllApisLinksResponse.class);
                allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());
            }
        }else {
            String baseAPILinks = ""+retrivePreferencesValues("all_apis_response");
            if (baseAPILinks!=null && !baseAPILinks.isEmpty() && !baseAPILinks.equals("null")){
                Gson gson = new Gson();
                allApisLinksResponses = new ArrayList<>();
                AllApisLinksResponse allApisLinksResponse = gson.fromJson(baseAPILinks, AllApisLinksResponse.class);
                allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());
            }
        }
        if (allApisLinksResponses!=null && allApisLinksResponses.size()>0){
            for (int i = 0; i<allApisLinksResponses.size(); i++){
                String name = allApisLinksResponses.get(i).getName();
                // The first entry whose name matches exactly wins; the loop stops there.
                if (name!=null && !name.isEmpty() && name.equals("bayan_api")){
                    all_apis_links = allApisLinksResponses.get(i).getLink();
                    break;
                }
            }
        }
        if (all_apis_links!=null && !all_apis_links.isEmpty()) {
            SharepeepApi.getBayansList(SelectBayansActivity.this, all_apis_links, new VolleyResponse() {
                @Override
                public void onResponse(String response) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    Gson gson = new Gson();
                    bayansArrayList = new ArrayList<>();
                    // If Gson throws on a malformed body, the cache line below is never reached,
                    // so only responses that parse are stored.
                    BayansListResponse bayansListResponse = gson.fromJson(response, BayansListResponse.class);
                    bayansArrayList.addAll(bayansListResponse.getBayanList());
                    // The raw response is cached once it has parsed, so the next launch, online or
                    // offline, renders from it.
                    setSharedPreferences("bayan_response", response);
                    BayansListAdapter adapter = new BayansListAdapter(SelectBayansActivity.this, bayansArrayList);
                    listview.setAdapter(adapter);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.toString();
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            });
        } else if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates a 320 by 50 banner for the placement "UnityBanner" inside the adMobView container,
     * which stays hidden until the listener reports a load.
     */
    public void showUnityBanner(){
        try {
            RelativeLayout bottomBannerView = findViewById(R.id.adMobView);

            // Hidden first so an empty strip does not take space while the ad loads or if it
            // fails.
            bottomBannerView.setVisibility(View.GONE);
            UnityBannerListener bannerListener = new UnityBannerListener(bottomBannerView);

            BannerView bottomBanner = new BannerView(this, "UnityBanner", new UnityBannerSize(320, 50)
            );

            bottomBanner.setListener(bannerListener);

            bottomBannerView.addView(bottomBanner);

            bottomBanner.load();
        } catch (Exception e) {
        }
    }
    /**
     * Holds the container so load and failure callbacks can show or hide it; click and
     * leave-application events do nothing.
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
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
            bottomBannerView.setVisibility(View.GONE);
        }
        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }

    /**
     * Reads a bundled asset as UTF-8 text in one read sized by available(), and returns null if
     * opening or reading throws an IOException.
     */
    public String loadAdsJSONFromAsset(String jsonFileName) {
        String json = null;
        try {
            InputStream is = getAssets().open(jsonFileName);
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
     * Returns true as soon as any reported network is in the CONNECTED state; no manager, no
     * networks, or any exception gives false.
     */
    public boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] allNetworkInfo = connectivityManager
                        .getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (int i = 0; i < allNetworkInfo.length; i++) {
                        if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A "yes" under "is_purchased" hides the ad card and skips all ad loading. Otherwise, on first
     * run, when "appAdsData" is empty, the bundled appAds.json is parsed, stored and shown.
     */
    public void OnlineOffline() {
        String isPurchased = retrivePreferencesValues("is_purchased");
        if (isPurchased != null
                && !isPurchased.isEmpty()
                && isPurchased.equals("yes")) {
            RelativeLayout ly_ads = (RelativeLayout) findViewById(R.id.ly_adds);
            ly_ads.setVisibility(View.GONE);
            return;
        }

        Gson gson = new Gson();

        if (retrivePreferencesValues("appAdsData").equals("")) {
            String adsJson = loadAdsJSONFromAsset("appAds.json");
            ParentActivity1.appAdsResponse = gson.fromJson(adsJson, AppAdsResponse.class);
            setSharedPreferences("appAdsData", adsJson);
            showAds();
        }

        // Both branches re-parse the stored copy, so the card always comes from preferences once
        // the first run has seeded them.
        if (isNetworkAvailable(this)) {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        } else {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        }

    }

    /**
     * Binds the card views and picks one promoted app, writing into the shared
     * ParentActivity1.appAdsResponse list, which keeps its removals until the next resume
     * re-parses it.
     */
    public void showAds() {
        ImageView img_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView img_close = findViewById(R.id.img_close);
        final RelativeLayout ly_ads = findViewById(R.id.ly_adds);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ly_ads.setVisibility(View.GONE);
            }
        });
        int size = ParentActivity1.appAdsResponse.getPublishAppsData().size();
        // With several entries, a random index is tried; an installed app is removed and the
        // method recurses on the shorter list. Example: three entries with index 1 installed
        // leaves two, and a new pick is made from those.
        if (size > 1) {
            Random ran = new Random();
            int x = ran.nextInt(size);
            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(x).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(x);
                showAds();
            } else {
                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(x);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_playstore).into(img_icon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the store app first; when no activity handles market URIs, the
                        // same package page is opened as a web link.
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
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
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_android_black_24dp).into(img_icon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            ly_ads.setVisibility(View.GONE);
        }

    }

    /**
     * Scans every installed application for an exact package name match, skipping null or empty
     * names, and stops at the first hit.
     */
    public boolean isAppInstaled(String packageName) {
        PackageManager pkManager = getPackageManager();
        List<ApplicationInfo> aPKList = pkManager.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean isinstalled = false;
        for (int i = 0; i < aPKList.size(); i++) {
            String app = aPKList.get(i).packageName;
            if (app != null && !app.isEmpty() && app.equals(packageName)) {
                isinstalled = true;
                break;
            }
        }
        return isinstalled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnlineOffline();
    }
}
