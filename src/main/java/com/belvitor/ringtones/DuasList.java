/*
 * Shows the cached body at once, then replaces it with the server reply and re-caches that reply,
 * so the list can be drawn twice in quick succession. Both paths go through showDuas, which swaps
 * the static duasListArrayList and sets a fresh adapter. DuasDetail depends on that static list
 * matching the rows on screen. A failed request is silent and leaves either the cached list or an
 * empty screen.
 */
package com.belvitor.ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.belvitor.Adapter.DuasListAdapter;
import com.belvitor.Model.IslamiDuasResponse.IslamiDuasResponse;
import com.belvitor.Model.IslamiDuasResponse.IslamicDuasList;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
import com.belvitor.utils.UtilsAnees;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The dua groups at the "api_url" extra, under the "title" extra: the copy cached under the url
 * first, then the server's. A tap opens DuasDetail, which reads duasListArrayList by "pos".
 */
public class DuasList extends ParentActivity {

    /**
     * Static so DuasDetail can read it. It is replaced on each successful parse, never cleared, so
     * it holds the last list shown.
     */
    public static ArrayList<IslamicDuasList> duasListArrayList;
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.activity_duas_list, contentFrameLayout, true);
        } catch (Exception e) {
            setContentView(R.layout.activity_duas_list);
        }
        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        listview = findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DuasList.this, DuasDetail.class);
                // The position is sent as a string, so "" + 2 gives "2" and the receiver must
                // parse it back to an int.
                intent.putExtra("pos", "" + position);
                startActivity(intent);
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle.setText("" + bundle.getString("title"));
            final String url = bundle.getString("api_url");
            // With no url nothing is loaded, and the list stays empty.
            if (url != null && !url.isEmpty()) {
                // The url itself is the cache key, so each dua list has its own stored copy, shown
                // before the network reply arrives.
                showDuas(retrivePreferencesValues(url));
                SharepeepApi.getQuranList(this, url, new VolleyResponse() {
                    @Override
                    public void onResponse(String response) {
                        // Caches before parsing, so a reply that fails to parse is still stored
                        // and becomes the cached copy tried on the next visit.
                        setSharedPreferences(url, response);
                        showDuas(response);
                    }

                    // Errors are dropped, and the cached list, if there is one, stays on screen.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
        }
    }

    /**
     * Empty or unreadable JSON leaves the list as it is.
     */
    void showDuas(String json) {
        try {
            if (json == null || json.isEmpty()) {
                return;
            }
            IslamiDuasResponse response = new Gson().fromJson(json, IslamiDuasResponse.class);
            // Copied into a new list. A null getIslamicDuasList makes the ArrayList constructor
            // throw before the assignment, so the catch leaves the old list in place.
            duasListArrayList = new ArrayList<>(response.getIslamicDuasList());
            // A new adapter each time rather than updating the old one, so the rows always match
            // duasListArrayList, which DuasDetail indexes by position.
            listview.setAdapter(new DuasListAdapter(this, duasListArrayList));
        } catch (Exception e) {
        }
    }
}
