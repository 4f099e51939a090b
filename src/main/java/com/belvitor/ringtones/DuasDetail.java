/*
 * Shows the duas of one category chosen from DuasList.duasListArrayList. The "pos" string extra
 * picks the category; its entries are copied into a local list that backs a DuasDetailAdapter, and
 * the category's Urdu name becomes the header. Without extras the list stays empty and the header
 * is left as the layout set it.
 */
package com.belvitor.ringtones;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitor.Adapter.DuasDetailAdapter;
import com.belvitor.Model.IslamiDuasResponse.DuaList;
import com.belvitor.utils.UtilsAnees;

import java.util.ArrayList;

public class DuasDetail extends ParentActivity {
    ListView listView;
    TextView title;
    int pos = 0;
    ArrayList<DuaList> islamicDuasLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is inflated into the parent layout's content_frame; if that throws, the
        // layout becomes the whole content view instead.
        try {
            if (isTablet(this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_duas_detail, contentFrameLayout, true);
            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_duas_detail, contentFrameLayout, true);
            }
        } catch (Exception e) {
            setContentView(R.layout.activity_duas_detail);
        }

        UtilsAnees.setStatusBarColor(this, R.color.headerColor);
        showInterstitialAd(this);
        listView = findViewById(R.id.listview_duasDetail);
        title = findViewById(R.id.text_header);
        setFont(title);
        islamicDuasLists = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Prefixing "" turns a missing "pos" value into "null", so parseInt then throws
            // NumberFormatException, and this line is not inside a try.
            pos = Integer.parseInt("" + bundle.getString("pos"));
            islamicDuasLists.addAll(DuasList.duasListArrayList.get(pos).getDuaList());
            title.setText(DuasList.duasListArrayList.get(pos).getDuaUrduName());
        }
        DuasDetailAdapter adapter = new DuasDetailAdapter(this, islamicDuasLists);
        listView.setAdapter(adapter);

    }
}
