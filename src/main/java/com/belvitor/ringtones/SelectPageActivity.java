/*
 * Shows the page list of one hadith book chosen on the previous screen and opens a pager at the
 * tapped page, with a Unity bottom banner and a strip that promotes another app. onCreate reads a
 * book index from the intent and looks up that book's key in ReadActivity.ahadeesBooksResponse. It
 * copies that book's pages into the static booksPagesArrayList and binds that list to the list
 * view. On every resume, OnlineOffline decides about the promotion strip: it hides the strip for
 * purchasers, otherwise it parses the stored or bundled ad JSON into
 * ParentActivity1.appAdsResponse. It then calls showAds, which uses isAppInstaled to skip apps
 * already on the device.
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
import com.belvitor.Adapter.HadeesPagesAdapter;
import com.belvitor.Model.AhadeesBooksResponse.AhadeesBooksResponse;
import com.belvitor.Model.AhadeesBooksResponse.AllBook;
import com.belvitor.Model.AhadeesBooksResponse.MuattaImamMalik;
import com.belvitor.Model.AhadeesBooksResponse.SahihBukhariVol1;
import com.belvitor.Model.AhadeesBooksResponse.SahihBukhariVol2;
import com.belvitor.Model.AhadeesBooksResponse.SahihBukhariVol3;
import com.belvitor.Model.AhadeesBooksResponse.SahihMuslimVol1;
import com.belvitor.Model.AhadeesBooksResponse.SahihMuslimVol2;
import com.belvitor.Model.AhadeesBooksResponse.SahihMuslimVol3;
import com.belvitor.Model.AhadeesBooksResponse.SunanAbuDawoodVol1;
import com.belvitor.Model.AhadeesBooksResponse.SunanAbuDawoodVol2;
import com.belvitor.Model.AhadeesBooksResponse.SunanAbuDawoodVol3;
import com.belvitor.Model.AhadeesBooksResponse.SunanIbnMajahVol1;
import com.belvitor.Model.AhadeesBooksResponse.SunanIbnMajahVol2;
import com.belvitor.Model.AhadeesBooksResponse.SunanIbnMajahVol3;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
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

/**
 * Builds its UI into the content frame supplied by ParentActivity and relies on that parent for
 * mTitle, isTablet and the preference helpers used by OnlineOffline.
 */
public class SelectPageActivity extends ParentActivity {

    private ProgressDialog progress;
    private ListView reading_list;
    /**
     * Public and static, so the page list outlives this instance and other classes can read it.
     * onCreate replaces it with a new list each time, so it only ever holds the pages of the book
     * opened most recently.
     */
    public static ArrayList<SahihBukhariVol1> booksPagesArrayList;
    private static ArrayList<AllBook> quranArrayList;

    public static AhadeesBooksResponse readQuranResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches inflate activity_read into content_frame. If the frame lookup or inflation
        // throws, the catch makes activity_read the whole content view, which drops the parent's
        // frame.
        try {
            if (isTablet(this)) {
                ViewGroup content = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_read, content, true);
            } else {
                ViewGroup content = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_read, content, true);
            }
        } catch (Exception e)
        {
            setContentView(R.layout.activity_read);
        }

        // Runs before the list is filled, so the banner starts loading in parallel with the page
        // setup. It stays hidden until the load succeeds.
        showUnityBanner();

        UtilsAnees.setStatusBarColor(this, R.color.headerColor);

        mTitle.setText("Select Page");

        // Starts from an empty list, so pages from an earlier book never mix with the current one.
        booksPagesArrayList=new ArrayList<SahihBukhariVol1>();

        reading_list = findViewById(R.id.listView_read);


        // With no extras, nothing is copied and no adapter is set, so the list shows empty. The
        // click listener below is still attached.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The index comes from the caller. getInt returns 0 when the key is absent, which
            // selects the first book.
            int position = extras.getInt("index");
            // Every book's key and pages come from ReadActivity.ahadeesBooksResponse, so that
            // response must already be loaded before this screen starts.
            String bookName=ReadActivity.ahadeesBooksResponse.getAllBooks().get(position).getIbdata();

            if(bookName!=null){
                if(!bookName.isEmpty()){
                    // Matches the book key against thirteen literal names. A key matching none of
                    // them leaves the list empty, and the size check below then skips the adapter.
                    if(bookName.equals("Sahih_Bukhari_Vol1")){

                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol1().size();i++){

                            // Each page, whatever book it comes from, is copied into a new
                            // SahihBukhariVol1 holding only ibid, ibsort and iburl. This lets one
                            // adapter type serve all books. For example, a Sunan_Ibn_Majah_Vol2
                            // book with 40 pages yields 40 such items in source order.
                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol1().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol1().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol1().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    }else if(bookName.equals("Sahih_Bukhari_Vol2")){
                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol2().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol2().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol2().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol2().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    } else if(bookName.equals("Sahih_Bukhari_Vol3")){
                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol3().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol3().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol3().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihBukhariVol3().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    }else if(bookName.equals("Sahih_Muslim_Vol1")){

                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol1().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol1().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol1().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol1().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    } else if(bookName.equals("Sahih_Muslim_Vol2")){
                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol2().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol2().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol2().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol2().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    } else if(bookName.equals("Sahih_Muslim_Vol3")){
                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol3().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol3().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol3().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSahihMuslimVol3().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    }else if(bookName.equals("Sunan_Abu_Dawood_Vol1")){

                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol1().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol1().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol1().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol1().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    } else if(bookName.equals("Sunan_Abu_Dawood_Vol2")){
                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol2().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol2().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol2().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol2().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    } else if(bookName.equals("Sunan_Abu_Dawood_Vol3")){
                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol3().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol3().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol3().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanAbuDawoodVol3().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    }else if(bookName.equals("Sunan_Ibn_Majah_Vol1")){

                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol1().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol1().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol1().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol1().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    } else if(bookName.equals("Sunan_Ibn_Majah_Vol2")){
                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol2().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol2().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol2().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol2().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    } else if(bookName.equals("Sunan_Ibn_Majah_Vol3")){
                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol3().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol3().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol3().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getSunanIbnMajahVol3().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    }else if(bookName.equals("Muatta_Imam_Malik")){
                        for(int i=0;i<ReadActivity.ahadeesBooksResponse.getBooksPages().getMuattaImamMalik().size();i++){

                            SahihBukhariVol1 sahihBukhariVol1=new SahihBukhariVol1();
                            sahihBukhariVol1.setIbid(ReadActivity.ahadeesBooksResponse.getBooksPages().getMuattaImamMalik().get(i).getIbid());
                            sahihBukhariVol1.setIbsort(ReadActivity.ahadeesBooksResponse.getBooksPages().getMuattaImamMalik().get(i).getIbsort());
                            sahihBukhariVol1.setIburl(ReadActivity.ahadeesBooksResponse.getBooksPages().getMuattaImamMalik().get(i).getIburl());
                            booksPagesArrayList.add(sahihBukhariVol1);
                        }
                    }

                    // The adapter is only attached when at least one page was copied. An empty or
                    // unknown book therefore leaves the list view with no adapter.
                    if (booksPagesArrayList != null && booksPagesArrayList.size() > 0) {
                        HadeesPagesAdapter hadeesAdapter = new HadeesPagesAdapter(this,booksPagesArrayList);
                        reading_list.setAdapter(hadeesAdapter);
                    }
                }
            }

        }


        // The tapped row's position is passed on unchanged. Because the adapter keeps
        // booksPagesArrayList in order, position 0 is the first copied page.
        reading_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(SelectPageActivity.this,ViewPagerActivity.class);
                // ViewPagerActivity receives only the position under "index", not the book, so it
                // has to resolve the page from shared state such as the static list.
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

    }


    /**
     * Any exception while finding the container or building the banner is swallowed, so the screen
     * still works without an ad.
     */
    public void showUnityBanner() {
        try {
            final RelativeLayout adMobView = findViewById(R.id.adMobView);
            // Keeps the ad container collapsed until the listener reports a successful load, so no
            // empty banner space shows.
            adMobView.setVisibility(View.GONE);

            UnityBannerListener unityBannerListener = new UnityBannerListener(adMobView);
            // Requests a 320 by 50 banner for the placement named "UnityBanner" and attaches it
            // inside adMobView before loading.
            BannerView bottomBanner = new BannerView(this, "UnityBanner", new UnityBannerSize(320, 50));
            bottomBanner.setListener(unityBannerListener);
            adMobView.addView(bottomBanner);
            // Loading is asynchronous. The outcome arrives later through UnityBannerListener,
            // which toggles the container's visibility.
            bottomBanner.load();
        } catch (Exception e) {

        }
    }

    /**
     * Holds the ad container so the banner callbacks can show it on success and keep it gone on
     * failure. Clicks and leaving the app need no action here.
     */
    private class UnityBannerListener implements BannerView.IListener{

        RelativeLayout bottomBannerView;

        public UnityBannerListener(RelativeLayout bottomBannerView){
            this.bottomBannerView = bottomBannerView;
        }

        @Override
        public void onBannerLoaded(BannerView bannerView) {
            // The container becomes visible only at this point, so the banner appears only once an
            // ad is actually ready.
            bottomBannerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            // On failure the container stays collapsed and no retry is made.
            bottomBannerView.setVisibility(View.GONE);
        }

        @Override
        public void onBannerClick(BannerView bannerView) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }


    /**
     * Reads a whole asset file into memory and decodes it as UTF-8. The buffer is sized from the
     * stream's available byte count.
     */
    public String loadAdsJSONFromAsset(String f_name) {
        String json = null;
        try {
            InputStream is = getAssets().open(f_name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decodes the bytes as UTF-8, so the asset must be stored in that encoding for names
            // to show correctly.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing or unreadable asset returns null, and OnlineOffline then passes that null
            // on to Gson.
            return null;
        }
        return json;
    }


    /**
     * Called from onResume, so the promotion strip is re-evaluated each time the screen returns to
     * the foreground.
     */
    public void OnlineOffline() {
        /*check is_purchased data value is yes or not*/
        String is_purchased = retrivePreferencesValues("is_purchased");
        // A stored value of exactly "yes" hides the strip and skips all ad loading. Any other
        // value, null or empty, falls through to show ads.
        if (is_purchased != null && !is_purchased.isEmpty()) {
            if (is_purchased.equals("yes")) {
                RelativeLayout ly_ads = (RelativeLayout) findViewById(R.id.ly_adds);
                ly_ads.setVisibility(View.GONE);
                return;
            }
        }

        /*check Is online or offline*/

        Gson gson = new Gson();
        // On first run no ad JSON is stored yet. The bundled appAds.json is then parsed, written
        // to preferences under "appAdsData" and shown, so later resumes read the stored copy.
        String appAdsData = retrivePreferencesValues("appAdsData");
        if (appAdsData.equals("")) {
            /* Load local created json from Asset folder*/
            String loadJSON = loadAdsJSONFromAsset("appAds.json");
            // Parses into the shared ParentActivity1.appAdsResponse that showAds reads, so parsing
            // has to happen before showAds runs.
            ParentActivity1.appAdsResponse = gson.fromJson(loadJSON, AppAdsResponse.class);
            setSharedPreferences("appAdsData", loadJSON);
            showAds();
        }

        // Both branches parse the stored "appAdsData" value in the same way, so network
        // availability does not change what is shown here. On a first run showAds also runs a
        // second time after the asset branch above.
        if (Utils.isNetworkAvailable(this)) {
            /* Online data loaded*/
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            // Reparsing before each showAds call restores any entries that an earlier showAds
            // removed from the shared list.
            showAds();
        } else {
            /* Offline data loaded*/
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        }
    }

    /**
     * Fills the promotion strip with one app taken from ParentActivity1.appAdsResponse. It removes
     * entries for apps already installed and calls itself again until it shows an app or the list
     * is exhausted.
     */
    public void showAds() {
        ImageView img_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView img_close = findViewById(R.id.img_close);
        final RelativeLayout ly_ads = findViewById(R.id.ly_adds);


        // The close button only hides the strip for now. The next resume runs OnlineOffline again
        // and can bring the strip back.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_ads.setVisibility(View.GONE);
            }
        });

        // With two or more apps one is picked at random. With exactly one, the else branch checks
        // that single app, and with none the strip is hidden.
        int noOfApps = ParentActivity1.appAdsResponse.getPublishAppsData().size();
        if (noOfApps > 1) {
            Random random = new Random();
            // nextInt returns 0 to noOfApps minus 1. For example, with 3 apps the index is 0, 1 or
            // 2.
            int index = random.nextInt(noOfApps);
            // Installed apps are not promoted. The chosen entry is removed from the shared list
            // and selection repeats on the smaller list.
            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(index).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(index);
                // Each recursive call runs with one fewer entry, so the recursion ends once the
                // list shrinks to one entry and the else branch handles it. For example, 3 entries
                // with index 1 installed leave 2 entries for the next pick.
                showAds();
            } else {
                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(index);
                tv_appName.setText(publishAppsDatum.getAppName());
                // Shows the Play Store placeholder icon until Picasso has fetched the icon from
                // the entry's icon link.
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_playstore).into(img_icon);

                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tries the market scheme first so a store app can open the listing
                        // directly.
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // With no activity able to handle the market scheme, the same package
                            // listing is opened as a Play Store web page in English.
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            // In the single-entry case an installed app is removed and the strip hidden without
            // recursing, leaving the list empty until the next reparse.
            if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {
                if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage())) {
                    ly_ads.setVisibility(View.GONE);
                    ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);
                } else {
                    ly_ads.setVisibility(View.VISIBLE);
                    final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                    tv_appName.setText(publishAppsDatum.getAppName());
                    // This branch uses a different placeholder drawable from the multi-app branch
                    // while the icon loads.
                    Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_android_black_24dp).into(img_icon);

                    ly_ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                                startActivity(intent);
                            }
                        }
                    });
                }
            } else {
                // Reached when the ad list is empty, either from the JSON or after every entry was
                // removed as installed.
                ly_ads.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reports whether a package with exactly the given name is installed on the device. A null pkg
     * never matches and so yields false.
     */
    public boolean isAppInstaled(String pkg) {
        PackageManager pm = getPackageManager();
        // Fetches the full list of installed applications on every call, so each recursive showAds
        // step scans the device again.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean isInstalled = false;

        // Linear scan that stops at the first exact, case-sensitive match on the package name.
        for (int i = 0; i < packages.size(); i++) {
            String packageName = packages.get(i).packageName;
            // Entries with a null or empty package name are skipped, so they can never match.
            if (packageName != null && !packageName.isEmpty()) {
                if (packageName.equals(pkg)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        // Stays false when the loop finishes without a match, including when the device reports no
        // applications.
        return isInstalled;
    }


    /**
     * Re-evaluates the promotion strip on each resume. A purchase made elsewhere, or a newly
     * installed promoted app, is therefore picked up when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the super call, so the parent's resume handling has finished before the ad
        // views are read and changed.
        OnlineOffline();
    }
}
