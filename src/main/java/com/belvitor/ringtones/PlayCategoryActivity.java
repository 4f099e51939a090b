/*
 * Shows the tracks of one category and plays them through a JcPlayerView, with a single
 * promoted-app banner below. onCreate reads the "pos" and "name" extras. It fills the parallel
 * urlsList and titlesArrayList from a cached JSON response and turns each pair into a JcAudio
 * through checkIfFilePresent. It then initialises the player and calls adapterSetup.
 * getCategoryList then fetches the list again and rebuilds the same state in its callback. Player
 * callbacks send playback progress to the adapter. Each onResume calls OnlineOffline, which loads
 * the banner data into the static ParentActivity1.appAdsResponse and lets showAds pick an entry.
 * adapterSetup must follow player.initPlaylist because it reads the player's playlist.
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
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.gson.Gson;
import com.belvitor.Adapter.AudioAdapter;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.CategoryListResponse.CategoryListResponse;
import com.belvitor.Model.CategoryListResponse.ONLINEMP3;
import com.belvitor.Model.DownloadIdModel;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
import com.belvitor.utils.UtilsAnees;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the player's listener for both invalid paths and playback events, so progress and errors
 * reach this screen.
 */
public class PlayCategoryActivity extends ParentActivity implements OnInvalidPathListener, JcPlayerManagerListener {
    private static final String TAG = PlayCategoryActivity.class.getSimpleName();
    private JcPlayerView player;
    private RecyclerView recyclerView;
    private AudioAdapter audioAdapter;
    int downloadIdOne;


    /**
     * Parsed track entries from the last cached or fetched response, which the title and URL lists
     * are copied from.
     */
    ArrayList<ONLINEMP3> naatDetailArrayList;
    /**
     * Titles and URLs are kept index-aligned: entry i of titlesArrayList belongs with entry i of
     * urlsList, and both are filled in the same loop.
     */
    ArrayList<String> titlesArrayList = new ArrayList<>();

    ArrayList<DownloadIdModel> downloadIdModelsArray = new ArrayList<>();
    /**
     * Playlist handed to the player, built one entry per title by checkIfFilePresent in the same
     * order as titlesArrayList.
     */
    ArrayList<JcAudio> jcAudios = new ArrayList<>();
    int myposition = 115;

    ArrayList<String> urlsList = new ArrayList<>();
    int pos = 0;

    String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (isTablet(PlayCategoryActivity.this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);

                getLayoutInflater().inflate(R.layout.activity_play_category, contentFrameLayout, true);
            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);

                getLayoutInflater().inflate(R.layout.activity_play_category, contentFrameLayout, true);
            }
        } catch (Exception e) {

            setContentView(R.layout.activity_play_category);
        }
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);

        mTitle.setText("Listen Naat");

        Bundle extras = getIntent().getExtras();

        naatDetailArrayList = new ArrayList<>();

        if (extras != null) {

            // The "pos" extra must be a decimal string. If it is missing, the concatenation yields
            // the text "null" and parseInt throws.
            pos = Integer.parseInt("" + extras.getString("pos"));
            // Prefixing "" means title is never null. A missing "name" extra becomes the text
            // "null", which is not empty, so it passes the check below.
            title = "" + extras.getString("name");
            if (title != null && !title.isEmpty()) {
                Gson gson = new Gson();

                // Spaces become %20 for both the preferences key and the request, so "Eid Naats"
                // is cached under "category_Eid%20Naats".
                String name = title.replaceAll(" ", "%20");
                // Show the cached list first, then refresh from the server
                String cachedResponse = retrivePreferencesValues("category_" + name);
                if (cachedResponse != null && !cachedResponse.isEmpty()) {
                    naatDetailArrayList = new ArrayList<>();

                    // The cached string is the raw server body saved by getCategoryList, so it
                    // parses with the same CategoryListResponse model.
                    CategoryListResponse categoryListResponse = gson.fromJson(cachedResponse, CategoryListResponse.class);
                    naatDetailArrayList.addAll(categoryListResponse.getONLINEMP3());
                    if (naatDetailArrayList != null && naatDetailArrayList.size() > 0) {

                        for (int i = 0; i < naatDetailArrayList.size(); i++) {
                            urlsList.add(naatDetailArrayList.get(i).getMp3Url());
                            titlesArrayList.add(naatDetailArrayList.get(i).getMp3Title());

                        }

                        mTitle.setText(title);
                    }
                }

                // Runs whether or not a cached list was found. When nothing was cached, the screen
                // stays empty until this request answers.
                getCategoryList(name);
            }

        }
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_launcher);


        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);

        //Instantiating jcAudios attributes
        jcAudios = new ArrayList<>();

        // Builds one DownloadIdModel and one JcAudio per title. If checkIfFilePresent throws for
        // an entry, no audio is added for it.
        for (int i = 0; i < titlesArrayList.size(); i++) {

            DownloadIdModel downloadIdModel = new DownloadIdModel();
            downloadIdModel.setSurahName(titlesArrayList.get(i));
            downloadIdModelsArray.add(downloadIdModel);

            String songTitle = titlesArrayList.get(i);

            if (urlsList != null) {
                if (i < urlsList.size()) {
                    String mp3Url = urlsList.get(i);
                    checkIfFilePresent("" + songTitle, mp3Url);
                }
            }
        }

        // The player and adapter are only set up when at least one track was built, so an empty
        // cache leaves both untouched here.
        if (jcAudios != null) {
            if (jcAudios.size() > 0) {
                player.initPlaylist(jcAudios, this);
                adapterSetup();

            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads a whole asset into a String, sizing the buffer from available() and decoding it as
     * UTF-8. It returns null if opening or reading throws IOException.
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
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state. A missing service, no networks, or any exception gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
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
     * A stored "is_purchased" value of exactly "yes" hides the banner and skips all banner
     * loading.
     */
    public void OnlineOffline() {

        String isPurchased = retrivePreferencesValues("is_purchased");
        if (isPurchased != null && !isPurchased.isEmpty()) {
            if (isPurchased.equals("yes")) {
                RelativeLayout ly_ads = (RelativeLayout) findViewById(R.id.ly_adds);
                ly_ads.setVisibility(View.GONE);
                return;
            }
        }

        Gson gson = new Gson();
        // On first use no banner data is stored, so the bundled appAds.json is parsed and saved as
        // the stored copy.
        if (retrivePreferencesValues("appAdsData").equals("")) {
            String jsonOffline = loadAdsJSONFromAsset("appAds.json");
            ParentActivity1.appAdsResponse = gson.fromJson(jsonOffline, AppAdsResponse.class);
            setSharedPreferences("appAdsData", jsonOffline);
            showAds();
        }
        // Both branches parse the stored JSON again. This rebuilds the shared list in full on
        // every resume, including entries that showAds removed earlier.
        if (isNetworkAvailable(PlayCategoryActivity.this)) {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        } else {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        }
    }

    /**
     * Fills the banner from ParentActivity1.appAdsResponse, which OnlineOffline must have set
     * before this runs.
     */
    public void showAds() {

        ImageView img_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView img_close = findViewById(R.id.img_close);
        RelativeLayout ly_ads = findViewById(R.id.ly_adds);
        // Closing only hides the banner until the next onResume calls OnlineOffline again.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_ads.setVisibility(View.GONE);
            }
        });

        int listSize = ParentActivity1.appAdsResponse.getPublishAppsData().size();
        // With several entries one is picked at random. Each installed pick is removed from the
        // shared list before retrying. For example, with 3 entries where index 1 is installed,
        // index 1 is dropped and the retry draws from 2.
        if (listSize > 1) {
            Random generator = new Random();
            int randomIndex = generator.nextInt(listSize);
            // Skip apps that are already installed and pick another one
            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(randomIndex).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(randomIndex);
                showAds();
            } else {
                ly_ads.setVisibility(View.VISIBLE);

                // The listener captures this entry, so tapping the banner opens the store page of
                // the app it shows.
                PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(randomIndex);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_playstore).into(img_icon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(
                                "market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                    + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(intent);
                        }
                    }
                });

            }
        } else if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {
            // With one entry left, an installed app is removed and the banner is hidden without a
            // retry. The next showAds call then sees an empty list.
            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);
            } else {
                ly_ads.setVisibility(View.VISIBLE);
                PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_android_black_24dp).into(img_icon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(
                                "market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                    + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(intent);
                        }
                    }
                });

            }
        } else {
            // An empty list hides the banner.
            ly_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Scans every installed application and compares package names exactly. It returns true on the
     * first match and false if none matches.
     */
    public boolean isAppInstaled(String packageName) {

        boolean flag = false;
        List<ApplicationInfo> packages;
        PackageManager pm = null;
        String PackageName = "";
        pm = getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < packages.size(); i++) {
            PackageName = packages.get(i).packageName;
            if (PackageName != null && !PackageName.isEmpty()) {
                if (PackageName.equals(packageName)) {
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the banner is refreshed each time.
        OnlineOffline();

    }

    /**
     * Fetches the category list and, on success, replaces the cached list on screen with the fresh
     * one.
     */
    public void getCategoryList(final String name) {

        final String finalName = name.replaceAll(" ", "%20");
        SharepeepApi.getCategoryList(PlayCategoryActivity.this, finalName, new VolleyResponse() {
            @Override
            public void onResponse(String resp) {

                Gson gson = new Gson();

                // A fresh list is built from the response, so entries shown from the cache are
                // dropped, not merged.
                naatDetailArrayList = new ArrayList<>();

                CategoryListResponse categoryListResponse = gson.fromJson(resp, CategoryListResponse.class);
                naatDetailArrayList.addAll(categoryListResponse.getONLINEMP3());
                // The raw response is stored once it has parsed, so it becomes the cached list on
                // the next open.
                setSharedPreferences("category_" + finalName, resp);
                // An empty server list leaves the cached tracks, player playlist and adapter as
                // they were, although the raw response has already replaced the cache.
                if (naatDetailArrayList != null && naatDetailArrayList.size() > 0) {

                    // Replace the cached entries instead of appending to them
                    urlsList.clear();
                    titlesArrayList.clear();
                    downloadIdModelsArray.clear();
                    for (int i = 0; i < naatDetailArrayList.size(); i++) {
                        urlsList.add(naatDetailArrayList.get(i).getMp3Url());
                        titlesArrayList.add(naatDetailArrayList.get(i).getMp3Title());

                    }
                    //Instantiating jcAudios attributes
                    jcAudios = new ArrayList<>();
                    // Same rebuild as in onCreate. A new jcAudios list is handed to initPlaylist,
                    // and adapterSetup makes a new adapter over the player's playlist.
                    for (int i = 0; i < titlesArrayList.size(); i++) {

                        DownloadIdModel downloadIdModel = new DownloadIdModel();
                        downloadIdModel.setSurahName(titlesArrayList.get(i));
                        downloadIdModelsArray.add(downloadIdModel);

                        String songTitle = titlesArrayList.get(i);

                        if (urlsList != null) {
                            if (i < urlsList.size()) {
                                String mp3Url = urlsList.get(i);
                                checkIfFilePresent("" + songTitle, mp3Url);
                            }
                        }
                    }

                    if (jcAudios != null) {
                        if (jcAudios.size() > 0) {
                            player.initPlaylist(jcAudios, PlayCategoryActivity.this);
                            adapterSetup();

                        }
                    }

                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown. Anything loaded from the cache stays playable.
                Toast.makeText(PlayCategoryActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
        // The player's notification is requested each time the activity leaves the foreground.
        // Both onPause and onStop call it.
        player.createNotification();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.createNotification();
    }

    /**
     * Releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, so the player is only released once the activity is
        // being destroyed.
        player.kill();
    }

    @Override
    public void onCompletedAudio() {

    }

    @Override
    public void onContinueAudio(JcStatus status) {

    }

    @Override
    public void onPaused(JcStatus status) {

    }

    @Override
    public void onPlaying(JcStatus jcStatus) {

    }

    @Override
    public void onPreparedAudio(JcStatus status) {

    }

    @Override
    public void onStopped(JcStatus status) {

    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // Reported by the player when an entry's path cannot be used. The toast names that path.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTimeChanged(JcStatus jcStatus) {

        // Each time tick from the player is passed on as a progress update for the adapter.
        updateProgress(jcStatus);


    }

    @Override
    public void onJcpError(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    private void updateProgress(final JcStatus jcStatus) {

        Log.d(TAG, "Song duration = " + jcStatus.getDuration() + "" + "\n"
                + " song position = " + jcStatus.getCurrentPosition());
        // The adapter change is posted to the UI thread because the player's callback thread is
        // not assumed to be the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress is the played fraction of the track. For duration 200000 and position
                // 50000 it is 1 − 150000/200000 = 0.25.
                float progress = 1.0f
                        - (float) (jcStatus.getDuration() - jcStatus.getCurrentPosition()) / jcStatus.getDuration();
                audioAdapter.updateProgress(jcStatus.getJcAudio(), progress);

            }
        });
    }


    /**
     * Prefers a local copy of the track and falls back to streaming its URL. Either way it appends
     * to jcAudios, and any exception is swallowed so that track is skipped.
     */
    public void checkIfFilePresent(String songTitle, String audioFile) {
        try {
            String folder_main = getString(R.string.folder_name);
            // Local file name is the URL with these characters stripped
            String fileName = audioFile.replaceAll("[htt://+/,.]", "");

            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + folder_main);

            String localPath = mediaStorageDir.getAbsolutePath() + "/" + fileName;
            File file = new File(localPath);
            // Only whether the file exists is checked. An existing file is played from disk, and
            // otherwise the original URL is streamed.
            if (file.exists()) {
                jcAudios.add(JcAudio.createFromFilePath(songTitle, localPath));
            } else {
                jcAudios.add(JcAudio.createFromURL(songTitle, audioFile));
            }


        } catch (Exception e) {

        }

    }

    protected void adapterSetup() {
        // The adapter reads the player's playlist and the title list, so both must already hold
        // the same tracks in the same order.
        audioAdapter = new AudioAdapter(player.getMyPlaylist(), titlesArrayList, PlayCategoryActivity.this, myposition);

        audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // A negative index is ignored. Any other index plays that entry of the player's
                // own playlist.
                if (index >= 0)
                    player.playAudio(player.getMyPlaylist().get(index));
            }

            @Override
            public void onSongItemDeleteClicked(int position) {
                // A delete tap only shows a toast and reads the entry's path. Nothing is removed
                // from the list or from disk.
                Toast.makeText(PlayCategoryActivity.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
                jcAudios.get(position).getPath();


            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(audioAdapter);
        // Change animations are turned off so the frequent progress updates redraw a row in place
        // instead of cross-fading it.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }


}
