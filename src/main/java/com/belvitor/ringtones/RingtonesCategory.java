/*
 * Shows a list of ringtone categories loaded from the URL passed in the "api_url" extra, and opens
 * SirensActivity with a category's server link and name when one is tapped. The list is drawn
 * first from the response cached under that URL, then drawn again from the network reply, which
 * also replaces the cache. On every resume the stored app-ads JSON, seeded once from a bundled
 * asset, is parsed into the static ParentActivity1.appAdsResponse, and one ad for an app not
 * installed on the device is shown. A Unity banner at the bottom becomes visible only once it has
 * loaded.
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
import com.belvitor.Adapter.RingtoneCategoriesAdapter;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.RingtoneCategoriesResponse.RingtoneCategoriesResponse;
import com.belvitor.Model.RingtoneCategoriesResponse.RingtoneCategory;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
import com.squareup.picasso.Picasso;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RingtonesCategory extends ParentActivity {

    ListView listview;
    RingtoneCategoriesAdapter adapter;
    ArrayList<RingtoneCategory> ringtoneCategoryArrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into ParentActivity's content_frame container; if that throws, the layout
        // becomes the whole content view instead.
        try {
            if (isTablet(this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_ringtones_category, contentFrameLayout, true);
            } else {

                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_ringtones_category, contentFrameLayout, true);
            }
        } catch (Exception e) {

            setContentView(R.layout.activity_ringtones_category);

        }
        listview=findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty list means no categories have arrived yet, so taps are ignored.
                if(ringtoneCategoryArrayList!=null &&ringtoneCategoryArrayList.size()>0) {
                    String api= ringtoneCategoryArrayList.get(position).getServer();
                    String title= ringtoneCategoryArrayList.get(position).getName();
                    Intent siresIntent = new Intent(RingtonesCategory.this, SirensActivity.class);
                    // Concatenating with an empty string turns a null server or name into the text
                    // "null" rather than a null extra.
                    siresIntent.putExtra("link",""+api);
                    siresIntent.putExtra("title",""+title);
                    startActivity(siresIntent);
                }
            }
        });

        Bundle extras = getIntent().getExtras();
        String api="";
        String title="";
        // Without extras nothing is loaded and the title is left as it was; with extras but no
        // URL, only the title is set.
        if(extras!=null){
            api = extras.getString("api_url");
            title = extras.getString("title");
            if(api!=null && !api.isEmpty())
            {
                getRingtonesList(api);
            }
            mTitle.setText(""+title);
        }
        // The banner is requested whatever the extras held.
        showUnityBanner();

    }

    /**
     * Does nothing for a null or empty link. Otherwise the cached copy is drawn at once, and the
     * network reply overwrites both the cache and the rows when it arrives. A failed request
     * leaves the cached rows in place, and any exception is swallowed.
     */
    public void getRingtonesList(final String apiLink) {
        try {
            if (apiLink != null && !apiLink.isEmpty()) {
                // show the cached response first, then refresh it from the network
                try {
                    // The URL itself is the preferences key, so each category source gets its own
                    // cache entry.
                    String data = retrivePreferencesValues("" + apiLink);
                    if (data != null && !data.isEmpty()) {
                        showData(data);
                    }
                } catch (Exception e) {

                }
                SharepeepApi.getRingtoneCategories(this, apiLink, new VolleyResponse() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The reply is stored before it is parsed, so even a reply that
                            // showData cannot parse replaces the cached copy.
                            setSharedPreferences("" + apiLink, response);
                            showData(response);

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorText = error.toString();

                    }
                });
            }

        } catch (Exception e) {

        }
    }

    /**
     * Parses the JSON with Gson and rebuilds the adapter from the category names; any parse or
     * null error is swallowed.
     */
    public void showData(String response) {
        try {
            Gson gson = new Gson();
            // The list is replaced only once the response has parsed, so a bad response leaves the
            // shown rows and the list that item clicks read as they were.
            RingtoneCategoriesResponse ringtoneCategoriesResponse = gson.fromJson(response, RingtoneCategoriesResponse.class);
            ringtoneCategoryArrayList = new ArrayList<>(ringtoneCategoriesResponse.getRingtoneCategories());

            if (ringtoneCategoryArrayList != null && ringtoneCategoryArrayList.size() > 0) {
                ArrayList<String> categories=new ArrayList<>();
                for (int i = 0; i < ringtoneCategoryArrayList.size(); i++) {
                    String name = "";
                    name = ringtoneCategoryArrayList.get(i).getName();
                    // Categories without a name are left out of the adapter and the list alike, so
                    // a row position is the same index in both for the click handler.
                    if (name != null && !name.isEmpty()) {
                        categories.add(name);

                    } else {
                        // The index steps back so the element that shifts into slot i is checked
                        // next: for [A, unnamed, B], removing at i=1 leaves [A, B] and i comes
                        // back to 1, which reaches B.
                        ringtoneCategoryArrayList.remove(i--);
                    }
                    // This sits inside the loop, so a new adapter is set on every pass once a name
                    // has been kept; the one set on the last pass holds every kept name.
                    if(categories.size()>0) {
                        adapter = new RingtoneCategoriesAdapter(RingtonesCategory.this, categories);
                        listview.setAdapter(adapter);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the whole asset in a single read sized by available() and decodes it as UTF-8; returns
     * null if the asset cannot be opened or read.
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
     * True as soon as any network the system reports is CONNECTED; a null manager, a null array or
     * any exception gives false.
     */
    public boolean isNetworkAvailable(Context mContext) {
        boolean isconn = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] netInfos = connectivityManager
                        .getAllNetworkInfo();
                if (netInfos != null) {
                    for (NetworkInfo netInfo : netInfos) {
                        if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                            isconn = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

            isconn = false;
        }
        return isconn;
    }
    /**
     * Runs on each resume. When nothing is stored under "appAdsData", the bundled appAds.json is
     * stored and shown first, so on that run showAds runs twice. The connectivity check then leads
     * to the same parse of the stored JSON and the same showAds call either way. Parsing again
     * restores any ads that earlier showAds calls removed from the static list.
     */
    public void OnlineOffline() {
        Gson gson = new Gson();
        if(retrivePreferencesValues("appAdsData").equals(""))
        {
            String appAds=  loadAdsJSONFromAsset("appAds.json");
            ParentActivity1.appAdsResponse= gson.fromJson(appAds,AppAdsResponse.class );
            setSharedPreferences("appAdsData",appAds);

            showAds();
        }
        if(isNetworkAvailable(RingtonesCategory.this))
        {
            ParentActivity1.appAdsResponse= gson.fromJson(retrivePreferencesValues("appAdsData"),AppAdsResponse.class );

            showAds();
        }else
        {
            ParentActivity1.appAdsResponse= gson.fromJson(retrivePreferencesValues("appAdsData"),AppAdsResponse.class );

            showAds();
        }

    }
    /**
     * Picks one ad from the static list and fills the ad bar with its name and icon; tapping the
     * bar opens that app's store page. Installed apps are removed from the shared list as they are
     * found, so later calls before the next parse skip them.
     */
    public void showAds() {
        ImageView img_icon=findViewById(R.id.img_icon);
        TextView tv_appName=findViewById(R.id.tv_appName);
        RatingBar rt_rating=findViewById(R.id.rt_rating);
        ImageView iv_download=findViewById(R.id.img_download);
        ImageView iv_close=findViewById(R.id.img_close);
        RelativeLayout ly_ads=findViewById(R.id.ly_adds);
        // The close button only hides the bar; the next call to showAds can make it visible again.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ly_ads.setVisibility(View.GONE);
            }
        });
        // With two or more ads a random one is tried; an installed pick is removed and the method
        // calls itself, so the list shrinks by one each round. Example: with three ads, if the app
        // at random index 2 is installed it is removed and the call repeats over two ads, until a
        // not-installed app is shown or one ad is left for the branch below.
        int adsNo=ParentActivity1.appAdsResponse.getPublishAppsData().size();
        if(adsNo>1)
        {
            Random r = new Random();
            int randomIndex = r.nextInt(adsNo);
            // skip apps that are already installed and pick another one
            if(isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(randomIndex).getAppPackage()))
            {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(randomIndex);
                showAds();
            }else{
                ly_ads.setVisibility(View.VISIBLE);
            final PublishAppsDatum publishAppsDatum=ParentActivity1.appAdsResponse.getPublishAppsData().get(randomIndex);
            tv_appName.setText(publishAppsDatum.getAppName());
            Picasso.with(RingtonesCategory.this)
                    .load(publishAppsDatum.getIconLink())
                    .placeholder(R.drawable.ic_playstore)
                    .into(img_icon);
            ly_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String appPackageName = publishAppsDatum.getAppPackage();
                    Uri uri = null;
                    // The market: scheme opens the store app; if no activity handles it, the
                    // ActivityNotFoundException branch opens the web store page in a browser
                    // instead.
                    uri = Uri.parse("market://details?id=" + appPackageName);

                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);

                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +appPackageName + "&hl=en"));
                        startActivity(intent);
                    }
                }
            });
            }
        }
        else
        {
            // With a single ad, it is shown unless its app is installed, in which case the bar is
            // hidden and the ad dropped; an empty list just hides the bar.
            if(ParentActivity1.appAdsResponse.getPublishAppsData().size()>0) {
                if(isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage()))
                {
                    ly_ads.setVisibility(View.GONE);
                    ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);
                }else {
                    ly_ads.setVisibility(View.VISIBLE);
                    final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                    tv_appName.setText(publishAppsDatum.getAppName());
                    Picasso.with(RingtonesCategory.this)
                            .load(publishAppsDatum.getIconLink())
                            .placeholder(R.drawable.ic_android_black_24dp)
                            .into(img_icon);
                    ly_ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String appPackageName = publishAppsDatum.getAppPackage();
                            Uri uri = null;

                            uri = Uri.parse("market://details?id=" + appPackageName);


                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);

                            } catch (ActivityNotFoundException e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en"));
                                startActivity(intent);
                            }
                        }
                    });
                }
            }else
            {
                ly_ads.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Linear scan of installed applications comparing package names exactly; a null argument never
     * matches.
     */
    public boolean isAppInstaled(String packagename)
    {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean installed = false;
        for (int i=0;i<packages.size();i++) {
            ApplicationInfo packageInfo=packages.get(i);

            String pName=packageInfo.packageName;
            if(pName!=null && !pName.isEmpty()) {
                if (pName.equals(packagename)) {
                    installed = true;
                    break;
                }
            }
        }

        return installed;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Ads are read here and not in onCreate, so they are refreshed each time the screen
        // returns to the foreground.
        OnlineOffline();
    }
    /**
     * The container stays hidden until the listener reports a loaded banner. 320x50 is the banner
     * size and "UnityBanner" the placement id passed to Unity Ads. A failure during setup is
     * swallowed, which leaves the container hidden.
     */
    public void showUnityBanner() {
        try {

            RelativeLayout unityBannerView = findViewById(R.id.adMobView);
            unityBannerView.setVisibility(View.GONE);
            final UnityBannerListener bottomBannerListener = new UnityBannerListener(unityBannerView);
            BannerView bannerView;
            bannerView = new BannerView(RingtonesCategory.this, "UnityBanner", new UnityBannerSize(320, 50));
            bannerView.setListener(bottomBannerListener);
            unityBannerView.addView(bannerView);
            bannerView.load();

        } catch (Exception e) {

        }
    }

    /**
     * Toggles the banner container's visibility from load results; banner clicks and leaving the
     * app are ignored.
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
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            bottomBannerView.setVisibility(View.GONE);
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
        }
    }
}
