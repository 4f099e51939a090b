/*
 * Shows the list of surahs in a tab, with names read from the qurandata XML resource through
 * MetaDataParser and bound to SurahListAdapter as two parallel lists: names and translated names.
 * Tapping a row opens DetailActivity with the row position and the "surah_tab" source tag. The
 * rate and share icons, the "personaldata" preference helpers and the connectivity check behave as
 * in the other tab, and they need the fragment attached because they use getActivity().
 */
package com.belvitor.ringtones;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TabFragment2 extends Fragment implements View.OnClickListener {

    private AdView adView;
    View rootView;
    LinearLayout background;
    ImageView imageViewRateApp, imageViewShareApp, imageview_ads;
    SurahListAdapter adapter;
    LinearLayout layout_add;

    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_fragment_2, container, false);

        // These empty lists are replaced by the parser results just below.
        ArrayList<String> arraySuraName = new ArrayList<>();
        ArrayList<String> arrayTranslatedSuraName = new ArrayList<>();
        // Each MetaDataParser call gets its own parser from getXml, since a pull parser only reads
        // forward and cannot be rewound for a second pass.
        XmlResourceParser parser = getResources().getXml(R.xml.qurandata);
        arraySuraName = MetaDataParser.getSurahNames(getActivity(), parser);
        arrayTranslatedSuraName = MetaDataParser.getTranslatedSuraNames(getResources().getXml(R.xml.qurandata));

        background = rootView.findViewById(R.id.background);

        imageViewRateApp = rootView.findViewById(R.id.imageViewRating);
        imageViewShareApp = rootView.findViewById(R.id.imageViewShare);
        imageViewRateApp.setOnClickListener(this);
        imageViewShareApp.setOnClickListener(this);

        imageview_ads = rootView.findViewById(R.id.imageview_ads);
        imageview_ads.setOnClickListener(this);
        imageview_ads.setVisibility(View.GONE);
        imageViewShareApp.setVisibility(View.VISIBLE);
        ListView listView = rootView.findViewById(R.id.gridView1);

        // Both lists go to the adapter together; the click handler passes on only the row
        // position.
        adapter = new SurahListAdapter(getActivity(), arraySuraName, arrayTranslatedSuraName);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Same extras as the other tab, but "from" is "surah_tab", so the receiver reads
                // index as a surah row rather than a heading row.
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("from", "surah_tab");
                startActivity(intent);
            }
        });

        return rootView;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewRating:

                // The market scheme opens the store app; if nothing handles it, the catch opens
                // the web listing for the same package.
                final Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getActivity().startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + getActivity().getPackageName() + "&hl=eng"));
                    startActivity(viewIntent);
                }

                break;

            case R.id.imageViewShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Same fixed share text as the other tab; a change to one copy is not reflected in
                // the other.
                String shareBody = "*\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u064a\u0643\u0645 \u0648\u0631\u062d\u0645\u0629 \u0627\u0644\u0644\u0647 \u0648\u0628\u0631\u0643\u0627\u062a\u0647*\nPlease Install this Best *Ertugrul Ghazi Drama* Application from Google Play Store. \n\n"
                        + "It contains *All Season Episodes of Ertugrul Drama, Kurlus Usman, Other Islamic Movies*, Read Quran, Listen Quran With Translation, Hadees, Islamic Lectures, Dua, Naats, Qibla direction, Tasbeeh counter and more data about Islam in one application. \n\n"
                        + "Please also share it with your friends.\n*\u062c\u0632\u0627\u0643 \u0627\u0644\u0644\u0647\u064f \u062e\u064a\u0631\u064b\u0627\n*"+"*Click here To Download* \ud83d\udc47\nhttps://apps.example/download\n It is available on Googe Play Store.";
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(share);
                break;
        }
    }

    /**
     * Writes synchronously into the shared "personaldata" file, the same file the other tab uses,
     * so both fragments see each other's keys.
     */
    public void setSharedPreferences(String key, String value) {
        sharedPreferences = getActivity().getSharedPreferences("personaldata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns the default given here when the key is absent.
     */
    public String retrivePreferencesValues(String key) {
        sharedPreferences = getActivity().getSharedPreferences("personaldata", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * False when there is no active network, true only when the active one reports connected.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
