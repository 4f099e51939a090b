/*
 * Builds the shared base screen: a navigation drawer filled from resource arrays, routing of
 * drawer taps to other activities or to store, video and share intents, and helpers for
 * preferences, toasts, connectivity and interstitial ads. onCreate inflates a phone or tablet
 * layout, fills navDrawerItems from parallel string and icon arrays, calls initDrawer to create
 * the ActionBarDrawerToggle, then binds the adapter. onPostCreate and onConfigurationChanged
 * depend on that toggle already existing. Static fields such as previous, the AdMob ids and
 * colorCodes are shared by every instance and subclass, and all preference access goes through the
 * private file "personaldata". showInterstitialAd switches between Chartboost and Unity on each
 * call, and isTimeToShowAdd measures time since the shared previous timestamp.
 */
package com.belvitor.ringtones;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.chartboost.sdk.Chartboost;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.belvitor.Model.AdmobAdsResponse.AdmobAdsResponse;
import com.belvitor.Model.AdmobAdsResponse.AppList;
import com.belvitor.Model.DashboardResponse.Dashboard;
import com.belvitor.Model.DashboardResponse.DashboardResponse;
import com.belvitor.utils.UtilsAnees;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Subclasses inherit the drawer, the toolbar views and the helper methods, and the activity itself
 * handles drawer row taps through onItemClick.
 */
public class ParentActivity extends Activity implements
        AdapterView.OnItemClickListener {

    /**
     * Shared by all screens: parseAdmobAdsResponse fills both ids from a server reply, and
     * loadAdmob replaces admob_full_screen with the string resource value.
     */
    public static String admob_banner,admob_full_screen;

    ListView drawerList;
    public ArrayList<NavDrawerItem> navDrawerItems;
    public NavDrawerListAdapter adapter;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    DrawerLayout mDrawerLayout;
    public TextView mTitle, surah_ReciterName_textView;
    public ImageView imageview_share;
    String[] navigationItems = null;
    public TypedArray navigationIcons;
    public static int gotoAyaPos = 0;
    public static ListView ayahListView;

    int suraPosition = 0;
    int numAyas = 0;
    // search
    public ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map;
    public static String appAudioPath = "";
    public boolean playBismillah = false;
    public static MenuItem ayaOnTapMenuItem;
    public static boolean ayaOnTapEnabled = true;
    // download quran suras
    public static long totalDownloaded, totalDownloadSize;

    String suraName;
    TextView textview_topheading;
    public static int nReciterVoiceID = 0;

    // translation
    public static int statTranslationVal = -1;

    /**
     * Cache read and rebuilt by getColorCode; it is static, so every screen sees the same list.
     */
    public static ArrayList<String> colorCodes=new ArrayList<>();

    // progress dialog
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public static ProgressDialog mProgressDialog;
    ProgressDialog progressDialog;
    public static final String LOG_TAG = "ParentActivity";

    static public final boolean isDEBUGLOG = true;
    static public final boolean isERRORLOG = true;

    /**
     * These are the only two values showToast reacts to; any other length string shows no toast.
     */
    public static String lengthLong = "long";
    public static String lengthShort = "short";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // isTablet picks the layout, and both layouts must contain the content_frame, drawer_list,
        // toolbar and drawer_layout ids, because findViewById returns null for a missing id and
        // the calls below would then throw.
        if (isTablet(this)) {
            setContentView(R.layout.parent_navigation_drawer_tablet);
        } else {
            setContentView(R.layout.parent_navigation_drawer);
        }


        UtilsAnees.setStatusBarColor(ParentActivity.this,R.color.headerColor);
        // previous is static, so it is set only the first time any instance is created in the
        // process, and later screens keep measuring the ad interval from that same clock.
        if (previous==null){
            previous=Calendar.getInstance();
        }
        mylist = new ArrayList<HashMap<String, String>>();
        frameLayout = findViewById(R.id.content_frame);
        navDrawerItems = new ArrayList<NavDrawerItem>();
        // The loops below read indices 0 to 14, so this array must hold at least 15 entries or an
        // ArrayIndexOutOfBoundsException is thrown.
        navigationItems = getResources().getStringArray(
                R.array.drawer_item1);
        navigationIcons = getResources().obtainTypedArray(
                R.array.nav_drawer_icons);

        drawerList = findViewById(R.id.drawer_list);
        toolbar = findViewById(R.id.toolbar);

        mDrawerLayout = findViewById(R.id.drawer_layout);

        mTitle = toolbar.findViewById(R.id.textview_topheading);
        imageview_share = toolbar.findViewById(R.id.imageview_share);
        // Tapping the share icon opens this app's store page: the market scheme is tried first,
        // and the web URL is used only when no installed app handles it.
        imageview_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"));
                    startActivity(intent);
                }
            }
        });

        // retrivePreferencesValues returns an empty string when the key was never stored, so the
        // null check is a guard and not the normal case.
        String is_purchased = retrivePreferencesValues("is_purchased");
        if (is_purchased != null && !is_purchased.isEmpty() && is_purchased.equals("yes")) {
            imageview_share.setVisibility(View.VISIBLE);
        } else {
            imageview_share.setVisibility(View.VISIBLE);
        }
        surah_ReciterName_textView = toolbar
                .findViewById(R.id.surah_ReciterName_textView);
        // Row n of the list becomes drawer position n in onItemClick, so reordering these entries
        // or the resource arrays changes which screen each row opens.
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[0], navigationIcons
                        .getResourceId(0, -1)));
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[1], navigationIcons
                        .getResourceId(1, -1)));
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[2], navigationIcons
                        .getResourceId(2, -1)));
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[3], navigationIcons
                        .getResourceId(3, -1)));
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[4], navigationIcons
                        .getResourceId(4, -1)));
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[5], navigationIcons
                        .getResourceId(5, -1)));
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[6], navigationIcons
                        .getResourceId(6, -1)));
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[7], navigationIcons
                        .getResourceId(7, -1)));
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[8], navigationIcons
                        .getResourceId(8, -1)));
        navDrawerItems
                .add(new NavDrawerItem(navigationItems[9], navigationIcons
                        .getResourceId(9, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[10],
                navigationIcons.getResourceId(10, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[11],
                navigationIcons.getResourceId(11, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[12],
                navigationIcons.getResourceId(11, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[13],
                navigationIcons.getResourceId(11, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[14],
                navigationIcons.getResourceId(11, -1)));


        if (toolbar != null) {

            mTitle.setText("My Islam");

            // The asset font is applied only on API 13 and below; newer devices keep the title's
            // default typeface.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
                // The context field is set to this when the instance is constructed, so it is
                // already usable here inside onCreate.
                Typeface typeface = Typeface.createFromAsset(context
                        .getAssets(), "fonts/me_quran_volt_newmet.ttf");
                mTitle.setTypeface(typeface);

            }

        }

        // Must run before onPostCreate, whose syncState call needs the drawerToggle built here.
        initDrawer();

        // The recycle comes after the last getResourceId call, because a recycled TypedArray must
        // not be read again.
        navigationIcons.recycle();

        adapter = new NavDrawerListAdapter(getApplicationContext(),
                navDrawerItems);
        drawerList.setAdapter(adapter);
        // Clicks on the rows go to this activity's onItemClick, which subclasses inherit.
        drawerList.setOnItemClickListener(this);
    }

    public void setFont(TextView textview_topheading) {

        // Same version rule as in onCreate: the font is applied only on API 13 and below, so on
        // newer systems this call changes nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Typeface typeface = Typeface.createFromAsset(getApplicationContext()
                    .getAssets(), "fonts/me_quran_volt_newmet.ttf");
            textview_topheading.setTypeface(typeface);

        }

    }

    public void onNavigationIconClick() {
        // Opens the drawer from the left edge, the same edge that onItemClick closes before it
        // navigates.
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    public void showToast(final String message, final String length) {
        // Posting through runOnUiThread lets background threads call this. length is compared with
        // equals, so a null length throws inside the runnable.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (length.equals("short")) {

                    Toast.makeText(ParentActivity.this, message,
                            Toast.LENGTH_SHORT).show();
                } else if (length.equals("long")) {

                    Toast.makeText(ParentActivity.this, message,
                            Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    public void hideView(View lay) {
        lay.setVisibility(View.GONE);
    }

    /**
     * From API 11 onward, plain execute runs tasks one after another on a single background
     * thread; the thread pool executor lets this task run alongside others.
     */
    @SuppressLint("NewApi")
    public void StartAsyncTaskInParallel(AsyncTask task) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        else

            task.execute();

    }

    public static boolean isTablet(Context context) {

        // The size bits of screenLayout are masked out and compared in order: SIZE_LARGE is 3 and
        // SIZE_XLARGE is 4, so both count as tablets, while a normal screen (2) does not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, which makes the
        // result false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnected();

        return isConnected;

    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    FrameLayout frameLayout;
    /**
     * Set at construction to this activity. onCreate uses it to load the title font.
     */
    Context context = this;

    public void initDrawer() {

        // The toggle ties the drawer to the toolbar's navigation icon. The overridden open and
        // close callbacks only call super, so they add no behavior.
        drawerToggle = new ActionBarDrawerToggle(ParentActivity.this,
                mDrawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            public void onDrawerOpened(View view) {

                super.onDrawerOpened(view);

            }
        };

        mDrawerLayout.setDrawerListener(drawerToggle);
        // Context.getColor exists only from API 23, so older systems use the deprecated
        // Resources.getColor with the same color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        }else {
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // drawerToggle is assigned only in initDrawer, so a subclass whose onCreate skips
        // super.onCreate would get a NullPointerException here.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update its drawer icon state after a configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the drawer toggle handles the navigation icon.
        int id = item.getItemId();

        // The settings item is consumed with no action, so it never reaches the drawer toggle or
        // super.
        if (id == R.id.action_settings) {
            return true;
        }

        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Position n matches row n built in onCreate. Branches that call finish replace this screen
     * with the new one, while positions 5, 6, 12 and 13 open on top of it, so Back returns here.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (position == 0) {

            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(this,
                    SelectRecitersListActivity.class));
            finish();

        } else if (position == 1) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(this,
                    SelectTranslationsActivity.class));
            finish();

        } else if (position == 2) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            // The YouTube app is targeted through setPackage; if it is not installed,
            // ActivityNotFoundException is thrown and the same URL is opened by any handler
            // instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.google.android.youtube");
                intent.setData(Uri.parse("https://www.youtube.com/channel/CHANNEL_ID"));
                startActivity(intent);


            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/channel/CHANNEL_ID"));
                startActivity(intent);
            }


        } else if (position == 3) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(this,
                    SelectQuranActivity.class));
            finish();

        } else if (position == 4) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);

            try {
                // Reads the dashboard JSON that was cached in preferences. With no cached value
                // nothing opens, although the drawer is already closed.
                String api_response = retrivePreferencesValues("dashboard_api");
                if (api_response != null && !api_response.isEmpty()) {
                    Gson gson = new Gson();
                    ArrayList<Dashboard> appList = new ArrayList<>();

                    DashboardResponse response = gson.fromJson(api_response, DashboardResponse.class);

                    if (response != null && response.getDashboard() != null && response.getDashboard().size() > 0) {
                        appList.addAll(response.getDashboard());
                    }

                    if (appList.size() > 0) {
                        int pos=-1;
                        // The loop does not break, so the last entry of type "listen_naats" is
                        // used. For example, types [a, listen_naats, b, listen_naats] leave pos at
                        // 3.
                        for (int i = 0; i < appList.size(); i++) {
                            String type = appList.get(i).getType();
                            if (type != null && !type.isEmpty() && type.equals("listen_naats")) {
                                pos=i;
                            }
                        }
                        // pos stays -1 when no entry matches, and then no screen is opened.
                        if (pos>=0){
                            String apiUrl=appList.get(pos).getApiUrl();
                            String title=appList.get(pos).getTitle();
                            Intent i = new Intent(this, SelectNaatKhuwanActivity.class);
                            i.putExtra("api_url", apiUrl);
                            i.putExtra("title", title);
                            startActivity(i);
                            finish();
                        }

                    }
                }
            }catch (Exception e){

            }


        } else if (position == 5) {

            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(this,
                    ReadActivity.class));

        } else if (position == 6) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(this,
                    Wallpapers.class));
        } else if (position == 7) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(this,
                    SelectBayansActivity.class));
            finish();

        } else if (position == 8) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(this,
                    SelectCategoryActivity.class));
            finish();

        } else if (position == 9) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(this,
                    MyFevoritesActivity.class));
            finish();
        } else if (position == 10) {
            // Open this application's store page
            mDrawerLayout.closeDrawer(Gravity.LEFT);

            // Same store-page logic as the toolbar share icon: the market scheme first, then the
            // web page.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"));
                startActivity(intent);
            }

        } else if (position == 11) {
            // Install our other aps
            mDrawerLayout.closeDrawer(Gravity.LEFT);

            // Opens the store search for the publisher named by R.string.developer_name, with the
            // developer web page as the fallback.
            Uri uri = Uri.parse("market://search?q=pub:" + getString(R.string.developer_name));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {

                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.developer_name)));
                startActivity(intent);
            }

        } else if (position == 12) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);

            // Sends a fixed plain-text subject and message to whatever app handles ACTION_SEND.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "Islamic App!");

            shareIntent
                    .putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            "*\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u064a\u0643\u0645 \u0648\u0631\u062d\u0645\u0629 \u0627\u0644\u0644\u0647 \u0648\u0628\u0631\u0643\u0627\u062a\u0647*\nPlease Install this Best *Ertugrul Ghazi Drama* Application from Google Play Store. \n\nIt contains *All Season Episodes of Ertugrul Drama, Kurlus Usman, Other Islamic Movies*, Read Quran, Listen Quran With Translation, Hadees, Islamic Lectures, Dua, Naats, Qibla direction, Tasbeeh counter and more data about Islam in one application. \n\nPlease also share it with your friends.\n*\u062c\u0632\u0627\u0643 \u0627\u0644\u0644\u0647\u064f \u062e\u064a\u0631\u064b\u0627\n**Click here To Download* \ud83d\udc47\nhttps://share.example/islamic_app\n It is available on Googe Play Store."
                    );

            startActivity(shareIntent);

        } else if (position == 13) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(this,
                    PolicyActivity.class));


        } else if (position == 14) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            // Only this activity is finished; the app process keeps running.
            finish();

        }


    }

    public String retrivePreferencesValues(String value) {

        // The empty-string start value and the getString default mean this returns "" when the key
        // is absent, so callers can call isEmpty without a null check.
        String text = "";
        SharedPreferences sharedPreferences = getSharedPreferences(
                "personaldata", Context.MODE_PRIVATE);

        text = sharedPreferences.getString(value, "");

        return text;

    }

    public void setSharedPreferences(String item, String value) {

        // Writes to the same "personaldata" file that retrivePreferencesValues reads, so the two
        // methods must keep the file name in step.
        SharedPreferences settingsSharedPreferences = getSharedPreferences(
                "personaldata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsSharedPreferences.edit();

        editor.putString(item, value);

        // commit writes to disk before it returns, so a value stored here can be read back right
        // away. Its boolean result is not checked.
        editor.commit();

    }

    void exitApps(final Context context) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button ("Not Now") closes the app: finishAffinity (API 16 and up)
                // finishes this task's activities, then System.exit ends the process.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // "Not Now" closes the app
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        }
                        System.exit(0);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // "Share"
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                "Islamic App!");
                        shareIntent
                                .putExtra(
                                        android.content.Intent.EXTRA_TEXT,
                                        "*\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u064a\u0643\u0645 \u0648\u0631\u062d\u0645\u0629 \u0627\u0644\u0644\u0647 \u0648\u0628\u0631\u0643\u0627\u062a\u0647*\nPlease Install this Best *Ertugrul Ghazi Drama* Application from Google Play Store. \n\nIt contains *All Season Episodes of Ertugrul Drama, Kurlus Usman, Other Islamic Movies*, Read Quran, Listen Quran With Translation, Hadees, Islamic Lectures, Dua, Naats, Qibla direction, Tasbeeh counter and more data about Islam in one application. \n\nPlease also share it with your friends.\n*\u062c\u0632\u0627\u0643 \u0627\u0644\u0644\u0647\u064f \u062e\u064a\u0631\u064b\u0627\n**Click here To Download* \ud83d\udc47\nhttps://share.example/islamic_app\n It is available on Googe Play Store."
                                );

                        startActivity(shareIntent);
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        // The neutral "More" button does the same publisher search as drawer
                        // position 11, with the same web fallback.
                        Uri uri = Uri.parse("market://search?q=pub:" + getString(R.string.developer_name));
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="
                                    + getString(R.string.developer_name)));
                            startActivity(intent);
                        }
                        break;
                }
            }
        };
        // The builder is created on this activity, and the dialog is shown as soon as it is built.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Listen Quran");
        builder.setIcon(R.drawable.ic_menu_share);
        builder.setMessage("Please install our more interesting games and share this app. Thanks").setPositiveButton("Not Now", dialogClickListener)
                .setNeutralButton("More", dialogClickListener).setNegativeButton("Share", dialogClickListener).show();

    }

    /**
     * Each call flips ParentActivity1.showAdPlatform and picks a network. If it was "chart_boost",
     * it becomes "unity" and Chartboost is shown only when StartActivity.show_chart_boost is
     * "yes", otherwise Unity. For any other value, including null, it becomes "chart_boost" and
     * Unity is shown only when StartActivity.show_unity is "yes", otherwise Chartboost.
     */
    public void showInterstitialAd(Activity activity) {
        if (ParentActivity1.showAdPlatform != null && ParentActivity1.showAdPlatform.equals("chart_boost")) {
            ParentActivity1.showAdPlatform = "unity";
            if (StartActivity.show_chart_boost != null && !StartActivity.show_chart_boost.isEmpty() && StartActivity.show_chart_boost.equals("yes")) {
                loadChartboost();
            } else {
                loadUnityAd();
            }
        } else {
            ParentActivity1.showAdPlatform = "chart_boost";
            if (StartActivity.show_unity != null && !StartActivity.show_unity.isEmpty() && StartActivity.show_unity.equals("yes")) {
                loadUnityAd();
            } else {
                loadChartboost();
            }
        }
    }

    public void loadChartboost() {
        try {
            // A cached interstitial for the "Default" location is shown at once. Otherwise one is
            // only cached, so a later call can show it.
            if (Chartboost.hasInterstitial("Default")) {
                Chartboost.showInterstitial("Default");
            } else {
                Chartboost.cacheInterstitial("Default");
            }
        } catch (Exception e) {
            // The exception text is stored in a local and never used, so an SDK failure shows no
            // ad.
            String error = e.toString();
        }
    }

    public void loadUnityAd() {
        Boolean testMode = false;
        // Unity Ads is initialized with a new listener on every call, and show is asked for the
        // "fullScreenAds3" placement right away.
        UnityAds.initialize(this, "UNITY_GAME_ID", new UnityAdsListener(), testMode);
        UnityAds.show(this, "fullScreenAds3");

    }

    /**
     * Every callback is empty, so ready, start, finish and error events from Unity Ads are all
     * ignored.
     */
    public static class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }

    }

    public void loadAdmob() {
        // A new ad object is built on every call, so no loaded state carries over from an earlier
        // call.
        final InterstitialAd mInterstitialAd = new InterstitialAd(getApplicationContext());
        // The resource value replaces any id that parseAdmobAdsResponse stored in the static
        // field.
        admob_full_screen = getString(R.string.admob_interstial);
        if (admob_full_screen != null && !admob_full_screen.isEmpty()) {
            mInterstitialAd.setAdUnitId(admob_full_screen);
            if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {
                if (mInterstitialAd.isLoaded()) {
                    previous = Calendar.getInstance();
                    mInterstitialAd.show();
                }
            } else {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            // previous is reset only when an ad is actually shown, so
                            // isTimeToShowAdd counts from the last AdMob display.
                            previous = Calendar.getInstance();
                            mInterstitialAd.show();
                        }
                    }
                });
            }
        }

    }

    public void loadFbAd(Context context) {
        // The Facebook interstitial is shown as soon as it loads, from onAdLoaded. Unlike
        // loadAdmob, it does not reset previous.
        final com.facebook.ads.InterstitialAd fbinterstitialAd = new com.facebook.ads.InterstitialAd(context, "FACEBOOK_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            // Load errors are ignored, so a failed request shows nothing and is not retried.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                fbinterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        fbinterstitialAd.setAdListener(interstitialAdListener);

        fbinterstitialAd.loadAd();
    }

    /**
     * Time of the last shown ad, shared by all screens. It is set in onCreate when null and reset
     * by loadAdmob each time an ad is displayed.
     */
    public static Calendar previous;

    /**
     * Reports whether at least 10 seconds have passed since "previous". If
     * "previous" was never set, it is set to now, so the first call returns false.
     */
    public boolean isTimeToShowAdd() {
        Calendar now = Calendar.getInstance();
        if (previous==null){
            previous=Calendar.getInstance();
        }
        long diff = now.getTimeInMillis() - previous.getTimeInMillis();
        // The total elapsed seconds: 65 s since the last ad gives 65, so this returns true.
        int nSeconds = (int) (diff / 1000);
        // Integer division truncates: 9,999 ms gives 9, which returns false, while 10,000 ms gives
        // 10, which returns true.
        if (nSeconds >= 10) {
            return true;
        }
        return false;
    }

    /**
     * Looks for the entry whose package name equals this app's and copies its banner and
     * full-screen ids into the static fields. The first match wins. If there is no match, or
     * parsing fails, the old values stay.
     */
    public void parseAdmobAdsResponse(String api_response) {
        try {
            if (api_response != null && !api_response.isEmpty()) {
                Gson gson = new Gson();
                AdmobAdsResponse response = gson.fromJson(api_response, AdmobAdsResponse.class);
                ArrayList<AppList> appList = new ArrayList<>();
                // A reply with no app list makes addAll throw a NullPointerException; the catch
                // below drops it and the ids stay unchanged.
                appList.addAll(response.getAppList());
                if (appList.size() > 0) {
                    for (int i = 0; i < appList.size(); i++) {
                        String packageName = appList.get(i).getPackageName();
                        String localPackage = getPackageName() + "";
                        if (packageName != null && !packageName.isEmpty() && localPackage != null && !localPackage.isEmpty() && packageName.equals(localPackage)) {
                            admob_banner = appList.get(i).getBannerAdId();
                            admob_full_screen = appList.get(i).getFullScreenAdId();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A cached value is returned only when the list's size equals size. Otherwise the list is
     * rebuilt with five "#000000" entries for each slot, so size 3 gives 15 entries, and id 4 then
     * returns entry 4. An id beyond the rebuilt list falls through to the same black default, and
     * a negative id makes get throw.
     */
    public static String getColorCode(int id, int size) {
        if (colorCodes != null && colorCodes.size() > 0 && colorCodes.size() == size) {
            return colorCodes.get(id);
        } else {
            colorCodes = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                colorCodes.add("#000000");
                colorCodes.add("#000000");
                colorCodes.add("#000000");
                colorCodes.add("#000000");
                colorCodes.add("#000000");
            }
            if (colorCodes != null && id < colorCodes.size()) {
                return colorCodes.get(id);
            }
        }
        return "#000000";
    }
}
