/*
 * Hosts a navigation drawer for other screens: onCreate picks a phone or tablet layout, fills the
 * drawer with fifteen entries from string and icon resource arrays, and sends taps to onItemClick,
 * which maps each list position to an activity, a store or video intent, a share sheet, or app
 * exit. One ActionBarDrawerToggle is built by initDrawer and kept in sync by onPostCreate and
 * onConfigurationChanged, so initDrawer must run first. String flags live in one private
 * preferences file behind two helpers. Interstitial ads rotate between two networks through a
 * static flag, and a timestamp on ParentActivity paces them.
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
import androidx.appcompat.app.AppCompatActivity;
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
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.DashboardResponse.Dashboard;
import com.belvitor.Model.DashboardResponse.DashboardResponse;
import com.belvitor.Model.ImagesList;
import com.belvitor.utils.UtilsAnees;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ParentActivity1 extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ProgressDialog progressDialog;
    public ActionBarDrawerToggle drawerToggle;
    private NavDrawerListAdapter adapter;
    ListView drawerList;
    TextView textview_topheading;
    FrameLayout frameLayout;
    /**
     * Static fields like this one belong to the class, not the activity, so every screen built on
     * this class reads and writes the same value.
     */
    public static ListView ayahListView;
    public static AppAdsResponse appAdsResponse;
    public static  boolean ayaOnTapEnabled= true;
    public ArrayList<NavDrawerItem> navDrawerItems;
    public TypedArray navigationIcons;
    public TextView mTitle;
    public String[] array_gotoAya;
    String[] navigationItems = null;
    public TextView surah_ReciterName_textView;
    public Toolbar toolbar;
    public ImageView imageview_share;
    public   static MenuItem ayaOnTapMenuItem;
    public static int nReciterVoiceID;
    public static String appAudioPath="";

    int suraPosition = 0;
    int numAyas = 0;
    DrawerLayout mDrawerLayout;
    String suraName;

    HashMap<String, String> map;

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public static ProgressDialog mProgressDialog;

    public static long totalDownloadSize = 0;
    public static long totalDownloaded = 0;
    public static int gotoAyaPos = 0;
    public static final boolean isDEBUGLOG = true;
    public static final boolean isERRORLOG = true;
    public static String lengthShort = "short";
    public static String lengthLong = "long";
    /**
     * Read and flipped by showInterstitialAd; it holds "chart_boost" or "unity", and being static
     * the rotation carries over between activities.
     */
    public static String showAdPlatform = "chart_boost";
    public static int statTranslationVal = -1;

    public boolean playBismillah = false;

    public static ArrayList<ImagesList> offlineQuranImages;
    Context context = this;

    public ParentActivity1() {
    }

    /**
     * Returns the interval plus one, with negatives treated as zero: the default 0 gives 1, a
     * stored 3 gives 4, and -5 gives 1.
     */
    public static int getAdDisplayIntervalCount() {
        if (adDisplayIntervalCount >= 0) {
            return adDisplayIntervalCount + 1;
        }
        return 1;
    }

    public static int adDisplayCount = 0;
    public static int adDisplayIntervalCount;

    public static final String LOG_TAG = ParentActivity1.class.getSimpleName();
    public ArrayList<HashMap<String, String>> mylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isTablet counts large and xlarge screens, so those get the tablet drawer layout and
        // every smaller size gets the phone one.
        if (isTablet(this))
            setContentView(R.layout.parent_navigation_drawer_tablet);
        else
            setContentView(R.layout.parent_navigation_drawer);
        // Done right after the content view is set, so the status bar is coloured before any other
        // view setup runs.
        UtilsAnees.setStatusBarColor(ParentActivity1.this, R.color.headerColor);

mylist = new ArrayList<HashMap<String, String>>();
         frameLayout = findViewById(R.id.content_frame);
        navDrawerItems = new ArrayList<NavDrawerItem>();
        navigationItems = getResources().getStringArray(R.array.drawer_item);
        navigationIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        drawerList = findViewById(R.id.drawer_list);
        toolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The title and share views are looked up inside the toolbar rather than the whole layout,
        // so they must be children of R.id.toolbar.
        mTitle = toolbar.findViewById(R.id.textview_topheading);

        imageview_share = toolbar.findViewById(R.id.imageview_share);
        imageview_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                // The market scheme opens the store app directly; if no app handles it,
                // startActivity throws ActivityNotFoundException and the catch opens the web store
                // page instead.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en"));
                    startActivity(intent);
                }
            }

        });

        // A missing key comes back as an empty string from retrivePreferencesValues, so an unset
        // flag takes the else branch.
        String is_purchased = retrivePreferencesValues("is_purchased");
        if (is_purchased != null && (!is_purchased.isEmpty() && is_purchased.equals("yes"))) {
            imageview_share.setVisibility(View.VISIBLE);
        } else {
            imageview_share.setVisibility(View.VISIBLE);
        }


        surah_ReciterName_textView = toolbar.findViewById(R.id.surah_ReciterName_textView);

           // The order of these additions fixes the list positions that onItemClick switches on,
           // so reordering the drawer_item array or these lines means changing that method to
           // match.
           navDrawerItems.add(new NavDrawerItem(navigationItems[0], navigationIcons.getResourceId(0, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[1], navigationIcons.getResourceId(1, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[2], navigationIcons.getResourceId(2, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[3], navigationIcons.getResourceId(3, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[4], navigationIcons.getResourceId(4, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[5], navigationIcons.getResourceId(5, -1)));

        navDrawerItems.add(new NavDrawerItem(navigationItems[6], navigationIcons.getResourceId(6, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[7], navigationIcons.getResourceId(7, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[8], navigationIcons.getResourceId(8, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[9], navigationIcons.getResourceId(9, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[10], navigationIcons.getResourceId(10, -1)));
        navDrawerItems.add(new NavDrawerItem(navigationItems[11], navigationIcons.getResourceId(11, -1)));
           // Entries 12, 13 and 14 all take their icon from index 11 of nav_drawer_icons.
           navDrawerItems.add(new NavDrawerItem(navigationItems[12], navigationIcons.getResourceId(11, -1)));
          navDrawerItems.add(new NavDrawerItem(navigationItems[13], navigationIcons.getResourceId(11, -1)));


        navDrawerItems.add(new NavDrawerItem(navigationItems[14], navigationIcons.getResourceId(11, -1)));

        if (toolbar != null) {

            mTitle.setText("My Islam");
            // The bundled font is applied only on API 13 and lower; newer devices keep the default
            // typeface for the title.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
                mTitle.setTypeface(font);
            }
        }
        // Must run before onPostCreate, which calls syncState on the toggle created here.
        initDrawer();
        // The TypedArray is released only after every getResourceId call above; reading it after
        // recycle is not allowed.
        navigationIcons.recycle();
        // setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(getApplicationContext(),navDrawerItems);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(this);


    }

    /**
     * Shows a prompt to subscribe to a video channel unless the user is already marked subscribed
     * or has tapped Subscribe before. Both checks compare against "Yes" with a capital Y, so a
     * stored "yes" does not suppress the dialog.
     */
    public void showSubscribeDialog() {

        String is_subscribed = retrivePreferencesValues("is_subscribed");
        if (is_subscribed != null && !is_subscribed.isEmpty() && is_subscribed.equals("Yes")) {
            return;
        }

        String btn_subscribed = retrivePreferencesValues("btn_subscribed");
        if (btn_subscribed != null && !btn_subscribed.isEmpty() && btn_subscribed.equals("Yes")) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(ParentActivity1.this);
        builder.setTitle("السلام عليكم ورحمة الله وبركاته");
        builder.setMessage("If you want to see Islamic videos on YouTube. Please Subscribe Our Channel. جزاك اللهُ خيرًا");
        builder.setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is saved before the intent starts, so the dialog stays hidden from then
                // on even if the video app fails to open.
                setSharedPreferences("btn_subscribed", "Yes");
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Pinning the package targets the YouTube app; without it installed the catch
                    // repeats the intent with no package so a browser can open it.
                    intent.setPackage("com.google.android.youtube");
                    intent.setData(Uri.parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID"));
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID"));
                    startActivity(intent);
                }

            }
        });
        // Not Now stores nothing, so the dialog appears again on the next call.
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    public void setFont(TextView view) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/me_quran_volt_newmet.ttf");
            view.setTypeface(font);
        }
    }

    public void onNavigationIconClick() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Runs on the UI thread, so background tasks may call it. Only "short" and "long" (lengthShort
     * and lengthLong) show a toast; any other length string shows nothing.
     */
    public void showToast(final String message, final String length) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (length.equals("short"))
                    Toast.makeText(ParentActivity1.this, message, Toast.LENGTH_SHORT).show();
                else if (length.equals("long"))
                    Toast.makeText(ParentActivity1.this, message, Toast.LENGTH_LONG).show();
            }
        });

    }


    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * On API 11 and above the task runs on the shared thread pool, so several tasks can run at
     * once instead of queuing one after another on the default serial executor.
     */
    @SuppressLint("NewApi")
    public void StartAsyncTaskInParallel(AsyncTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Masks out the size bits of screenLayout and compares them to LARGE, so both large and xlarge
     * screens return true.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which makes this return false;
     * a network that exists but is not connected also gives false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected())
            return true;

        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * The toolbar passed in makes the toggle draw its hamburger icon there and open or close the
     * drawer on tap.
     */
    public void initDrawer() {
        drawerToggle = new ActionBarDrawerToggle(ParentActivity1.this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }


        };
        mDrawerLayout.setDrawerListener(drawerToggle);
        // Context.getColor exists only from API 23; older versions read the colour through
        // Resources instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the toggle icon to whether the drawer was restored open or closed; this needs
        // drawerToggle already built by initDrawer in onCreate.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.my; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.my, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed here with no action, so it never reaches the toggle or the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        // The toggle handles the home or hamburger item and returns true when it opens or closes
        // the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(ParentActivity1.this, SelectRecitersListActivity.class);
             startActivity(intent);
        } else if (position == 1) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(ParentActivity1.this, SelectTranslationsActivity.class);
            startActivity(intent);
        }else if (position == 2) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.google.android.youtube");
                intent.setData(Uri.parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID"));
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID"));
                startActivity(intent);
            }

        }
        else if (position == 3) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(ParentActivity1.this, SelectQuranActivity.class);
            startActivity(intent);
        }
        else if (position == 4) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            try {
                // Reads the dashboard JSON stored under "dashboard_api"; an empty or missing value
                // skips the whole block, so nothing opens.
                String apiResponse = retrivePreferencesValues("dashboard_api");
                if (apiResponse != null && !apiResponse.isEmpty()) {
                    Gson gson = new Gson();
                    String apiUrl = null;
                    String title = null;
                    ArrayList<Dashboard> dashboards = new ArrayList<>();
                    // Gson maps the stored JSON into DashboardResponse; malformed JSON throws, and
                    // the empty catch below then swallows it with the drawer already closed.
                    DashboardResponse dashboardResponse = gson.fromJson(apiResponse, DashboardResponse.class);
                    if (dashboardResponse != null) {
                        if (dashboardResponse.getDashboard() != null && dashboardResponse.getDashboard().size() > 0) {
                            dashboards.addAll(dashboardResponse.getDashboard());
                        }
                    }
                    int listenNaatsPosition = -1;
                    if (dashboards.size() > 0) {
                        for (int i = 0; i < dashboards.size(); i++) {
                            String type = dashboards.get(i).getType();
                            if (type != null && !type.isEmpty() && type.equals("listen_naats")) {
                                listenNaatsPosition = i;
                            }
                        }

                        // No match leaves the position at -1, so nothing opens in that case. When
                        // several entries have type "listen_naats", the last one wins because the
                        // loop overwrites the position.
                        if (listenNaatsPosition >= 0) {
                            apiUrl = dashboards.get(listenNaatsPosition).getApiUrl();
                            title = dashboards.get(listenNaatsPosition).getTitle();
                            Intent intent = new Intent(ParentActivity1.this, SelectNaatKhuwanActivity.class);
                            // The chosen entry's api_url and title go to the next screen as intent
                            // extras under those two keys.
                            intent.putExtra("api_url", apiUrl);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }
                    }

                }
            } catch (Exception e) {

            }

        }
        else if (position == 5) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(ParentActivity1.this, ReadActivity.class);
            startActivity(intent);
        }
        else if (position == 6) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(ParentActivity1.this, Wallpapers.class);
            startActivity(intent);
        }
        else if (position == 7) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(ParentActivity1.this, SelectBayansActivity.class);
            startActivity(intent);
        }
        else if (position == 8) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(ParentActivity1.this, SelectCategoryActivity.class);
            startActivity(intent);
        }
        else if (position == 9) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(ParentActivity1.this, MyFevoritesActivity.class);
            startActivity(intent);
        }
        else if (position == 10) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
           final String appPackageName = getPackageName();
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en"));
                startActivity(intent);
            }
        } else if (position == 11) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            String developerName = getString(R.string.developer_name);
            // Searches the store by publisher using the developer_name string resource, with the
            // web developer page as fallback when no app handles the market scheme.
            Uri uri = Uri.parse("market://search?q=pub:" + developerName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + developerName));
                startActivity(intent);
            }
        }
        else if (position == 12) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            // ACTION_SEND with text/plain lets the user pick any app that accepts plain text, with
            // the subject and body filled in.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Islamic App!");
            sendIntent.putExtra(Intent.EXTRA_TEXT,"*السلام عليكم ورحمة الله وبركاته*\n" +
                    "Please Install this Best *Ertugrul Ghazi Drama* Application from Google Play Store. \n" +
                    "\n" +
                    "It contains *All Season Episodes of Ertugrul Drama, Kurlus Usman, Other Islamic Movies*, Read Quran, Listen Quran With Translation, Hadees, Islamic Lectures, Dua, Naats, Qibla direction, Tasbeeh counter and more data about Islam in one application. \n" +
                    "\n" +
                    "Please also share it with your friends.\n" +
                    "*جزاك اللهُ خيرًا\n" +
                    "**Click here To Download* \uD83D\uDC47\n" +
                    "https://links.example/Ertugrul_Ghazi\n" +
                    " It is available on Googe Play Store.");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        else if (position == 13) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(ParentActivity1.this, PolicyActivity.class));
        }
        else if (position == 14) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            // finishAffinity closes this task's stack where it exists, from API 16; System.exit(0)
            // then ends the process on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }
            System.exit(0);
        }



    }

    /**
     * Builds a three-button dialog whose single listener branches on which button was pressed. The
     * positive button is labelled "Not Now" yet exits the app, the negative one labelled "Share"
     * opens the share sheet, and the neutral "More" opens the developer's store listing.
     */
    void exitApps(Context context) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        }
                        // Runs after finishAffinity so the process also ends below API 16, where
                        // finishAffinity is not called.
                        System.exit(0);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Islamic App!");
                        sendIntent.putExtra(Intent.EXTRA_TEXT,"*السلام عليكم ورحمة الله وبركاته*\n" +
                                "Please Install this Best *Ertugrul Ghazi Drama* Application from Google Play Store. \n" +
                                "\n" +
                                "It contains *All Season Episodes of Ertugrul Drama, Kurlus Usman, Other Islamic Movies*, Read Quran, Listen Quran With Translation, Hadees, Islamic Lectures, Dua, Naats, Qibla direction, Tasbeeh counter and more data about Islam in one application. \n" +
                                "\n" +
                                "Please also share it with your friends.\n" +
                                "*جزاك اللهُ خيرًا\n" +
                                "**Click here To Download* \uD83D\uDC47\n" +
                                "https://links.example/Ertugrul_Ghazi\n" +
                                " It is available on Googe Play Store.");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);

                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        String developerName = getString(R.string.developer_name);
                        Uri uri = Uri.parse("market://search?q=pub:" + developerName);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + developerName));
                            startActivity(intent);
                        }
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(ParentActivity1.this);
        builder.setTitle("Listen Quran");
        builder.setIcon(R.drawable.ic_menu_share);
        // The same listener instance serves all three buttons, so each case in the switch must
        // match the setter the button was added with.
        builder.setMessage("Please install our more interesting games and share this app. Thanks").setPositiveButton("Not Now", dialogClickListener)
                .setNeutralButton("More", dialogClickListener).setNegativeButton("Share", dialogClickListener).show();
    }

    /**
     * Every key lives in the "personaldata" file in private mode, and a key that was never set
     * returns an empty string.
     */
    public String retrivePreferencesValues(String key) {
        String preferencesName = "personaldata";
        SharedPreferences settings = getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        String data = settings.getString(key, "");
        return data;
    }

    public void setSharedPreferences(String key, String value) {
        String preferencesName = "personaldata";
        SharedPreferences sp = getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the value is on disk, so
        // a read right after it sees the new value.
        editor.commit();
    }



    /**
     * Worked example from the initial flag "chart_boost": the first call switches it to "unity"
     * and shows Chartboost if StartActivity.show_chart_boost is "yes", else Unity; the second call
     * switches it back and shows Unity if show_unity is "yes", else Chartboost.
     */
    public void showInterstitialAd(Activity activity) {
        // alternate between the two ad platforms on each call
        if (showAdPlatform != null && showAdPlatform.equals("chart_boost")) {
            showAdPlatform = "unity";
            if (StartActivity.show_chart_boost != null && !StartActivity.show_chart_boost.isEmpty() && StartActivity.show_chart_boost.equals("yes")) {
                loadChartboost();
            } else {
                loadUnityAd();
            }
        } else {
            showAdPlatform = "chart_boost";
            if (StartActivity.show_unity != null && !StartActivity.show_unity.isEmpty() && StartActivity.show_unity.equals("yes")) {
                loadUnityAd();
            } else {
                loadChartboost();
            }
        }

    }

    public void loadChartboost() {
        try {
            // Shows a cached interstitial for the "Default" location if one exists; otherwise it
            // only starts caching, so this call shows nothing and a later call can show the ad.
            if (Chartboost.hasInterstitial("Default"))
                Chartboost.showInterstitial("Default");
            else
                Chartboost.cacheInterstitial("Default");


        } catch (Exception e) {
            e.toString();
        }
    }

    public void loadUnityAd() {
        // UnityAds.initialize runs on each call just before show, with the static listener class
        // whose callbacks all do nothing.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", new ParentActivity1.UnityAdsListener(), false);
        UnityAds.show(ParentActivity1.this, "fullScreenAds3");
    }



    /**
     * Builds a new AdMob interstitial on each call, takes its ad unit id from the admob_interstial
     * string resource and stores it in ParentActivity.admob_full_screen; an empty id returns
     * before any request.
     */
    public void loadAdmob() {


        final InterstitialAd mInterstitialAd = new InterstitialAd(getApplicationContext());
        ParentActivity.admob_full_screen = getString(R.string.admob_interstial);
        if (ParentActivity.admob_full_screen == null || ParentActivity.admob_full_screen.isEmpty())
            return;

        mInterstitialAd.setAdUnitId(ParentActivity.admob_full_screen);

        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        // The show time is saved in ParentActivity.previous, which isTimeToShowAdd
                        // measures from, so each shown ad starts a new waiting period.
                        ParentActivity.previous = Calendar.getInstance();
                        mInterstitialAd.show();
                    }

                }
            });
        } else if (mInterstitialAd.isLoaded()) {
            ParentActivity.previous = Calendar.getInstance();
            mInterstitialAd.show();
        }
    }

    /**
     * Loads a Facebook interstitial and shows it as soon as onAdLoaded fires; errors and the other
     * callbacks do nothing, so a failed load simply shows no ad.
     */
    public void  loadFbAd(Context context) {
        final com.facebook.ads.InterstitialAd fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, "YOUR_FB_PLACEMENT_ID");
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }


        });

        fbInterstitialAd.loadAd();
    }

    /**
     * Static nested class, so it holds no reference to an activity; loadUnityAd passes a new
     * instance to UnityAds.initialize on each call.
     */
    public static class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }

    /**
     * Returns true once at least ten whole seconds have passed since ParentActivity.previous.
     * Example: 9,999 ms truncates to 9 and gives false, 10,000 ms gives 10 and true.
     */
    public boolean isTimeToShowAdd() {
        int second = 0;
        Calendar calendar = Calendar.getInstance();
        // When no ad has been recorded yet, the start time is set to now, so the first call
        // returns false and opens a ten-second window.
        if (ParentActivity.previous == null) {
            ParentActivity.previous = Calendar.getInstance();

        }
        long mills = calendar.getTimeInMillis() - ParentActivity.previous.getTimeInMillis();
        // The total elapsed seconds are kept, so 65 seconds gives 65.
        second = (int) (mills / 1000);
        if (second >= 10) {
            return true;
        }
        return false;
    }
}
