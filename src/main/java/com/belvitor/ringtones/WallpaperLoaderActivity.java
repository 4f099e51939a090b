/*
 * Shows one wallpaper category in a grid. onCreate reads "title" and "json_link" from the intent,
 * shows the list cached for that link at once, and when online asks SharepeepApi for a fresh list
 * at the same link. The cache and the network response both go through showWallpapers, which
 * parses the JSON with Gson and replaces the static wallpaperImagesArray and the grid adapter
 * together. Tapping a cell starts SetWallpapers with that cell's position as "index". A cancelable
 * progress dialog is dismissed after each step that shows data or ends a request, and a Unity
 * banner appears below once it loads.
 */
package com.belvitor.ringtones;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvitor.Adapter.WallpaperLoaderAdapter;
import com.belvitor.Model.WallpapersListResponse.Content;
import com.belvitor.Model.WallpapersListResponse.WallpapersListResponse;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
import com.belvitor.utils.UtilsAnees;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a grid of wallpapers for one category. The list comes from the category's cached
 * "wallpapers_list_response" + json_link and is refreshed from the category's json_link.
 */
public class WallpaperLoaderActivity extends ParentActivity{

    TextView textViewCategory;
    GridView grid;
    WallpaperLoaderAdapter adapter;
    Context context;
    /**
     * This list is static so that SetWallpapers can read it with the "index" sent on a grid click.
     * showWallpapers replaces it together with the grid's adapter.
     */
    public static ArrayList<Content>wallpaperImagesArray = null;

    String title;
    String json_link;

    int mCurrentPosition;


    /**
     * Built in onCreate before any data step; showWallpapers and both request callbacks dismiss it
     * only if it is showing.
     */
    ProgressDialog progress;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches inflate the same layout into content_frame; if either throws, the layout
        // becomes the whole content view instead.
        try {
            if (isTablet(WallpaperLoaderActivity.this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_wallpaper_loader, contentFrameLayout, true);
            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_wallpaper_loader, contentFrameLayout, true);
            }

        } catch (Exception e){
            setContentView(R.layout.activity_wallpaper_loader);
        }


        UtilsAnees.setStatusBarColor(WallpaperLoaderActivity.this,R.color.headerColor);
        mTitle.setText("Wallpapers");

        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setCancelable(true);

        try {

            // getExtras() returns null when the intent carries no extras, and the resulting
            // exception is caught at the end of this block, so setup stops before the grid, banner
            // and data are prepared.
            title  = getIntent().getExtras().getString("title");
            json_link = getIntent().getExtras().getString("json_link");

            textViewCategory = findViewById(R.id.textViewCategory);
            grid = findViewById(R.id.gridViewcategory);

            // The position is sent unchanged, so it points into wallpaperImagesArray only while
            // the grid's adapter was built from that same list, as showWallpapers ensures.
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getApplicationContext(), SetWallpapers.class);
                    intent.putExtra("index", i);
                    startActivity(intent);
                }
            });


            showUnityBanner();

            // Online, the cached list is shown first and then replaced when the request succeeds;
            // with a null or empty link only the cache is shown. A null link still forms a cache
            // key, because string concatenation writes it as "null".
            if (isConnected()){
                String wallpapers_list_response = retrivePreferencesValues("wallpapers_list_response" + json_link);
                if (progress!=null && progress.isShowing()){
                    progress.dismiss();
                }

                showWallpapers(wallpapers_list_response);

                if (json_link!=null && !json_link.isEmpty()) {
                    getWallpapersList(json_link);
                }

            } else {
                // When offline, the dialog is shown and then dismissed once the cache is shown,
                // even an empty one.
                if (progress!=null && !progress.isShowing()){
                    progress.show();
                }
                // The cache key holds the category's json_link, so offline this shows the list
                // last loaded for this category.
                String wallpapers_list_response = retrivePreferencesValues("wallpapers_list_response" + json_link);

                showWallpapers(wallpapers_list_response);
                if (progress!=null && progress.isShowing()){
                    progress.dismiss();
                }
            }

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                int index = extras.getInt("index");
                // The heading is set from the "title" extra only after the data steps above have
                // run, and only when extras exist.
                textViewCategory.setText(title);

            }



        } catch (Exception e){

        }



    }




    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }



    /**
     * On success the body is shown and then cached under a key built from the json_link field, not
     * from url, so the cache matches what onCreate reads only when the two are the same link, as
     * in onCreate's call.
     */
    public void getWallpapersList(String url){
        SharepeepApi.getWallpapersList(WallpaperLoaderActivity.this, url, new VolleyResponse() {
            @Override
            public void onResponse(String response) {
                try {

                    // The dialog is dismissed before parsing, so it goes away even if the body
                    // turns out to be unparsable.
                    if (progress!=null && progress.isShowing()){
                        progress.dismiss();
                    }

                    showWallpapers(response);

                    // The response is cached only once it has parsed, so a response that cannot be
                    // parsed is not read again on the next open.
                    setSharedPreferences("wallpapers_list_response" + json_link,response);
                } catch (Exception e){

                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progress!=null && progress.isShowing()){
                    progress.dismiss();
                }
                error.toString();
            }
        });


    }


    /**
     * When the response is empty or has no content, the previous adapter is left on the grid, and
     * with it the list SetWallpapers reads.
     */
    public void showWallpapers(String response){
        // An empty string, which retrivePreferencesValues returns for a key never stored, skips
        // parsing and leaves the grid as it is.
        Gson gson = new Gson();
        if (response!= null && !response.isEmpty()){

            if (progress!=null && progress.isShowing()){
                progress.dismiss();
            }


            // Gson throws on malformed JSON; in the request callback that is caught before the
            // body is cached, and in onCreate it ends the setup block.
            WallpapersListResponse wallpapersListResponses = gson.fromJson(response, WallpapersListResponse.class);

            if (wallpapersListResponses!= null && wallpapersListResponses.getContent()!=null && wallpapersListResponses.getContent().size()>0){
                wallpaperImagesArray = new ArrayList<>(wallpapersListResponses.getContent());

                // Gson has already been checked to give a non-empty content list, so this check
                // always passes for the copy made above.
                if (wallpaperImagesArray != null && !wallpaperImagesArray.isEmpty()){
                    adapter = new WallpaperLoaderAdapter(getApplicationContext(), wallpaperImagesArray);
                    grid.setAdapter(adapter);
                }


            }


        }
    }

    /**
     * The container is hidden first and shown by UnityBannerListener only when the 320x50 banner
     * loads; any exception during setup is caught and leaves the screen without a banner.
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
     * Sizes the buffer from available() and fills it with one read before decoding it as UTF-8; an
     * IOException prints its trace and gives null.
     */
    public String loadAdsJSONFromAsset(String filename) {
        String json = null;
        try {
            InputStream is = getAssets().open(filename);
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
     * Returns true at the first network from getAllNetworkInfo whose state is CONNECTED; a null
     * manager, a null array or any exception gives false.
     */
    public boolean isNetworkAvailable(final Context context) {
        try{
            final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

            if (connectivityManager != null) {
                NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                if (networkInfo != null) {
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }


        } catch (Exception e){

        }
        return false;

    }


    /**
     * Compares each installed application's package name exactly, skipping null or empty names,
     * and stops at the first match; with no match it returns false.
     */
    public boolean isAppInstaled(String packagename) {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean isInstalled = false;
        for(int i=0 ; i < apps.size(); i++) {
            if(apps.get(i).packageName!=null && !apps.get(i).packageName.isEmpty()){
                if(apps.get(i).packageName.equals(packagename)) {
                isInstalled = true;
                break;
                }
            }

        }
        return isInstalled;

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Holds the banner container and sets it VISIBLE on load or GONE on failure; clicks and
     * leaving the application change nothing.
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
