package com.belvitor.ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.belvitor.Adapter.StartActivityAdapter;
import com.belvitor.Model.DashboardResponse.Dashboard;
import com.belvitor.Model.DashboardResponse.DashboardResponse;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
import com.belvitor.utils.UtilsAnees;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The dashboard, opened by SplashActivity. It caches the API list ("all_apis_response", read by
 * the list screens) and the dashboard ("dashboard_api", read by the drawer), shows the cached
 * dashboard at once (all there is offline) and the fresh one when it arrives, and opens the
 * screen of a row's type.
 */
public class StartActivity extends ParentActivity {

    /** "yes" or not, from the dashboard reply; ParentActivity.showInterstitialAd picks the ad network by them. */
    public static String show_unity, show_chart_boost;

    ListView listview;
    ArrayList<Dashboard> dashboardArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.activity_start, contentFrameLayout, true);
        } catch (Exception e) {
            setContentView(R.layout.activity_start);
        }
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        listview = findViewById(R.id.listview);
        // Positions index dashboardArrayList. showDashboard replaces that list and the adapter
        // together, so the two stay matched.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openScreen(dashboardArrayList.get(position));
            }
        });

        // The cache is shown before any request. On a first run there is none, and the list stays
        // empty until the reply.
        showDashboard(retrivePreferencesValues("dashboard_api"));

        // Offline, SharepeepApi calls nothing back and the cached data stays.
        SharepeepApi.getAllApisLinks(this, new VolleyResponse() {
            @Override
            public void onResponse(String response) {
                // Only stored here. The list screens read it later, so an offline start uses the
                // last reply received.
                setSharedPreferences("all_apis_response", response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        SharepeepApi.getDashboard(this, new VolleyResponse() {
            @Override
            public void onResponse(String response) {
                // Stored before showing, so the next start shows this reply even offline.
                setSharedPreferences("dashboard_api", response);
                showDashboard(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Shows the rows of a dashboard reply and takes its ad flags; empty or unreadable JSON changes
     * nothing.
     */
    void showDashboard(String json) {
        try {
            DashboardResponse response = new Gson().fromJson(json, DashboardResponse.class);
            // The flags are taken before the rows. A reply without a dashboard array still updates
            // them, then leaves the rows unchanged.
            show_unity = response.getShowUnity();
            show_chart_boost = response.getShowChartBoost();
            // A new list each time, so the click listener and the new adapter share the same list.
            dashboardArrayList = new ArrayList<>(response.getDashboard());
            listview.setAdapter(new StartActivityAdapter(this, dashboardArrayList));
        } catch (Exception e) {
        }
    }

    /**
     * Opens the screen of the row's type; an unknown type does nothing. Every row's fields go along
     * as extras under the names the screens read: api_url and title, and for the chat also
     * message, chat_name and ads_interval.
     */
    void openScreen(Dashboard row) {
        Class<?> screen;
        // A null type becomes "null", matches no case and falls to default.
        switch ("" + row.getType()) {
            case "listen_quran": screen = SelectRecitersListActivity.class; break;
            case "quran_translations": screen = SelectTranslationsActivity.class; break;
            case "read_quran": screen = SelectQuranActivity.class; break;
            case "listen_naats": screen = SelectNaatKhuwanActivity.class; break;
            case "read_hadees": screen = ReadActivity.class; break;
            case "wallpapers": screen = Wallpapers.class; break;
            case "listen_bayans": screen = SelectBayansActivity.class; break;
            case "naat_categories": screen = SelectCategoryActivity.class; break;
            case "favorites": screen = MyFevoritesActivity.class; break;
            case "read_books": screen = ReadBooks.class; break;
            case "ringtones": screen = RingtonesCategory.class; break;
            // The chat row opens SignInActivity, not MainActivity. The chat extras go to it.
            case "chat": screen = SignInActivity.class; break;
            case "qibla": screen = QiblaFinder.class; break;
            case "tasbeeh": screen = TasbeehActivity.class; break;
            case "duas": screen = DuasList.class; break;
            default: return;
        }
        // All five extras go with every type. Each screen reads only the ones it needs.
        Intent intent = new Intent(this, screen);
        intent.putExtra("api_url", row.getApiUrl());
        intent.putExtra("title", row.getTitle());
        intent.putExtra("message", row.getMessage());
        intent.putExtra("chat_name", row.getChatName());
        intent.putExtra("ads_interval", row.getAdsInterval());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app through exitApps rather than closing this screen.
        exitApps(this);
    }
}
