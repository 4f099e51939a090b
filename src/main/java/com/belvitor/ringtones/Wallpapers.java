/*
 * Lists wallpaper categories in a grid. onCreate shows a progress dialog, renders the list cached
 * under "wallpaper_response", and when online calls getWallpapers. That method finds the
 * "wallpapers_data" link among the API links cached under "all_apis_response" and fetches the
 * current list from it. showWallpapers parses either source with Gson into WallpapersCategory and
 * rebuilds the grid from the first page's content, which it keeps in wallpaperResponseArrayList
 * for the click handler. Tapping a category starts WallpaperLoaderActivity with that category's
 * title and json_link. getWallpapers also refills the static
 * SelectBayansActivity.allApisLinksResponses whenever the cached API links are present.
 */
package com.belvitor.ringtones;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.belvitor.Adapter.CustomAdapter;
import com.belvitor.Model.AllApisLinksResponse.AllApisLinksResponse;
import com.belvitor.Model.WallpapersCategory.Content;
import com.belvitor.Model.WallpapersCategory.WallpapersCategory;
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

public class Wallpapers extends ParentActivity {

    TextView textViewCategory;
    GridView grid;
    CustomAdapter adapter;
    Context context;
    /**
     * Null until showWallpapers first succeeds; the click handler indexes it by grid position,
     * which lines up because the grid's adapter is built from this same list.
     */
    public ArrayList<Content> wallpaperResponseArrayList;
    public static ArrayList<String>wallpaperImagesArray = null;
    int mCurrentPosition;
    int index;
    /**
     * Built cancelable in onCreate and shown in both connectivity branches; showWallpapers, the
     * request callbacks and getWallpapers' no-link path are what dismiss it.
     */
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches inflate the same layout into content_frame; if either throws, the layout
        // becomes the whole content view instead.
        try {
            if (isTablet(Wallpapers.this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_wallpapers, contentFrameLayout, true);
            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_wallpapers, contentFrameLayout, true);
            }
        } catch (Exception e){
            setContentView(R.layout.activity_wallpapers);
        }


        UtilsAnees.setStatusBarColor(Wallpapers.this,R.color.headerColor);

        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setCancelable(true);

        textViewCategory = findViewById(R.id.textViewCategory);

        grid = findViewById(R.id.wallpaper_grid);
        mTitle.setText("Wallpapers");
        // This runs after the headerColor call above, so black is the colour left on the status
        // bar.
        UtilsAnees.setStatusBarColor(Wallpapers.this,R.color.black);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), WallpaperLoaderActivity.class);
                // The "" prefix turns a null title or link into the text "null" rather than a null
                // extra, so WallpaperLoaderActivity always gets a string.
                intent.putExtra("title", ""+wallpaperResponseArrayList.get(i).getTitle());
                intent.putExtra("json_link", ""+wallpaperResponseArrayList.get(i).getJsonLink());
                startActivity(intent);
            }
        });


        showUnityBanner();

        // Online, the dialog stays up until showWallpapers receives a non-empty cache, or until
        // getWallpapers' request finishes or no link is found, whichever comes first.
        if (isConnected()){
            if (progress!=null && !progress.isShowing()){
                progress.show();
            }
            String wallpaper_response = retrivePreferencesValues("wallpaper_response");
            showWallpapers(wallpaper_response);
            getWallpapers();
        } else {
            if (progress!=null && !progress.isShowing()){
                progress.show();
            }
            String wallpaper_response = retrivePreferencesValues("wallpaper_response");

            showWallpapers(wallpaper_response);
            // Offline nothing more will arrive, so the dialog goes even when the cache was empty.
            if (progress!=null && progress.isShowing()){
                progress.dismiss();
            }
        }

    }


    @Override
    public boolean isConnected(){
        ConnectivityManager conManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isConnected()){
            return true;
        }else{
            return false;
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
     * Both connectivity branches run the same steps: when the cached "all_apis_response" holds
     * data, it replaces SelectBayansActivity.allApisLinksResponses with the parsed links;
     * otherwise whatever that static list already holds is searched. So a link can be found even
     * offline, from data stored on an earlier run.
     */
    public void getWallpapers(){
        String wallpapers_link = "";

        if (isConnected()){
            // The "" prefix turns a null stored value into "null", which the check below rejects
            // along with the empty string.
            String all_apis_response = ""+retrivePreferencesValues("all_apis_response");

            if (all_apis_response!= null && !all_apis_response.isEmpty()&& !all_apis_response.equals("null")){
                Gson gson = new Gson();
                SelectBayansActivity.allApisLinksResponses = new ArrayList<>();

                // Malformed cached JSON makes fromJson throw, and neither this method nor onCreate
                // catches it.
                AllApisLinksResponse allApisLinksResponse = gson.fromJson(all_apis_response,AllApisLinksResponse.class);

                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());
            }
        } else {
            String all_apis_response = ""+retrivePreferencesValues("all_apis_response");

            if (all_apis_response!= null && !all_apis_response.isEmpty()&& !all_apis_response.equals("null")){
                Gson gson = new Gson();
                SelectBayansActivity.allApisLinksResponses = new ArrayList<>();

                AllApisLinksResponse allApisLinksResponse = gson.fromJson(all_apis_response,AllApisLinksResponse.class);

                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());
            }
        }

        if (SelectBayansActivity.allApisLinksResponses != null && SelectBayansActivity.allApisLinksResponses.size()>0){
            // Takes the link of the first entry whose name is exactly "wallpapers_data"; any later
            // entry with the same name is ignored.
            for (int i =0; i<SelectBayansActivity.allApisLinksResponses.size(); i++){
                String api_name = SelectBayansActivity.allApisLinksResponses.get(i).getName();
                if (api_name != null && !api_name.isEmpty() && api_name.equals("wallpapers_data")){
                    wallpapers_link = SelectBayansActivity.allApisLinksResponses.get(i).getLink();
                    break;
                }
            }
        }

        // When no link is found, no request is made, and the dialog shown in onCreate is dismissed.
        if (wallpapers_link != null && !wallpapers_link.isEmpty()){

            SharepeepApi.getWallpapers(Wallpapers.this, wallpapers_link,new VolleyResponse() {
                @Override
                public void onResponse(String response) {
                    try {


                        // The dialog is dismissed before parsing, so it goes even if the body
                        // later fails to parse and is not cached.
                        if (progress!=null && progress.isShowing()){
                            progress.dismiss();
                        }
                        showWallpapers(response);

                        // Cached only once it has parsed, so a bad body is not parsed again on the
                        // next launch.
                        setSharedPreferences("wallpaper_response", response);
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
        } else if (progress!=null && progress.isShowing()){
            progress.dismiss();
        }



    }


    /**
     * Only the first page's content is used; any later pages are ignored. An empty or unmatched
     * response leaves the grid's old adapter and its list in place.
     */
    public void showWallpapers(String response){
        Gson gson = new Gson();
        if (response!= null && !response.isEmpty()){

            // The dialog goes as soon as a non-empty body arrives, before it is known to parse or
            // to hold any categories.
            if (progress!=null && progress.isShowing()){
                progress.dismiss();
            }


            WallpapersCategory wallpapersCategory = gson.fromJson(response, WallpapersCategory.class);

            // The && chain stops at the first failing check, so getPages().get(0) is reached only
            // once the page list is known to be non-empty, and getContent() only on a page that
            // exists.
            if (wallpapersCategory!= null && wallpapersCategory.getPages()!=null && wallpapersCategory.getPages().size()>0 && wallpapersCategory.getPages().get(0).getContent() != null && wallpapersCategory.getPages().get(0).getContent().size()>0){
                wallpaperResponseArrayList = new ArrayList<>(wallpapersCategory.getPages().get(0).getContent());

                if (wallpaperResponseArrayList != null && !wallpaperResponseArrayList.isEmpty()){
                    adapter = new CustomAdapter(getApplicationContext(), wallpaperResponseArrayList);
                    grid.setAdapter(adapter);
                }


            }


        }
    }



    @Override
    public void setSharedPreferences(String key, String value){
        // commit() writes to disk before returning, and the "personaldata" file is the one
        // retrivePreferencesValues reads, so "wallpaper_response" survives until the next launch.
        SharedPreferences sharedPreferences =getSharedPreferences("personaldata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    @Override
    public String retrivePreferencesValues(String key) {
        String values = "";
        SharedPreferences sharedPreferences =getSharedPreferences("personaldata", Context.MODE_PRIVATE);
        // A key never stored gives "", which showWallpapers treats as no data.
        values = sharedPreferences.getString(key,"");

        return values;
    }


    /**
     * The container is hidden first and shown by UnityBannerListener only after the 320x50 banner
     * loads; any exception during setup is caught, leaving the screen without a banner.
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
