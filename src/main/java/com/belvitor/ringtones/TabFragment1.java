/*
 * Shows a list of fixed headings in a tab and opens DetailActivity for the row the user taps; a
 * rate icon and a share icon are handled as well. onCreateView inflates the layout, sends clicks
 * from the icon images to this fragment's onClick, and binds the heading array to the list through
 * SelectParahAdapter. onClick picks its action by view id: rating opens the store listing and
 * falls back to the web page, while sharing sends a fixed plain-text message. The preference and
 * connectivity helpers each call getActivity(), so they only work while the fragment is attached
 * to an activity.
 */
package com.belvitor.ringtones;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class TabFragment1 extends Fragment implements View.OnClickListener {

    private AdView adView;
    View rootView;
    LinearLayout background;
    ImageView imageViewRateApp, imageViewShareApp, imageview_ads;
    SelectParahAdapter adapter;
    LinearLayout layout_add;
    /**
     * Rows of the list, in display order; the item click forwards only the row position, so
     * DetailActivity receives index n for heading[n], and reordering or removing entries changes
     * what every later index points to.
     */
    String[] heading = {"\u0627\u0644\u0645", "\u0633\u064e\u064a\u064e\u0642\u064f\u0648\u0644\u064f",
            "\u062a\u0650\u0644\u0652\u0643\u064e \u0627\u0644\u0631\u064f\u0651\u0633\u064f\u0644\u064f",
            "\u0644\u064e\u0646\u0652 \u062a\u064e\u0646\u064e\u0627\u0644\u064f\u0648\u0627",
            "\u0648\u064e\u0627\u0644\u0652\u0645\u064f\u062d\u0652\u0635\u064e\u0646\u064e\u0627\u062a\u064f",
            "\u0644\u064e\u0627 \u064a\u064f\u062d\u0650\u0628\u064f\u0651 \u0627\u0644\u0644\u064e\u0651\u0647\u064f",
            "\u0648\u064e\u0625\u0650\u0630\u064e\u0627 \u0633\u064e\u0645\u0650\u0639\u064f\u0648\u0627",
            "\u0648\u064e\u0644\u064e\u0648\u0652 \u0623\u064e\u0646\u064e\u0651\u0646\u064e\u0627",
            "\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u0652\u0645\u064e\u0644\u064e\u0623\u064f",
            "\u0648\u064e\u0627\u0639\u0652\u0644\u064e\u0645\u064f\u0648\u0627",
            "\u064a\u064e\u0639\u0652\u062a\u064e\u0630\u0650\u0631\u064f\u0648\u0646\u064e",
            "\u0648\u064e\u0645\u064e\u0627 \u0645\u0650\u0646\u0652 \u062f\u064e\u0627\u0628\u064e\u0651\u0629\u064d",
            "\u0648\u064e\u0645\u064e\u0627 \u0623\u064f\u0628\u064e\u0631\u0650\u0651\u0626\u064f",
            "\u0631\u064f\u0628\u064e\u0645\u064e\u0627",
            "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u064e\u0651\u0630\u0650\u064a",
            "\u0642\u064e\u0627\u0644\u064e \u0623\u064e\u0644\u064e\u0645\u0652",
            "\u0627\u0642\u0652\u062a\u064e\u0631\u064e\u0628\u064e",
            "\u0642\u064e\u062f\u0652 \u0623\u064e\u0641\u0652\u0644\u064e\u062d\u064e",
            "\u0648\u064e\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u064e\u0651\u0630\u0650\u064a\u0646\u064e",
            "\u0623\u064e\u0645\u064e\u0651\u0646\u0652 \u062e\u064e\u0644\u064e\u0642\u064e",
            "\u0627\u062a\u0652\u0644\u064f \u0645\u064e\u0627 \u0623\u064f\u0648\u062d\u0650\u064a\u064e",
            "\u0648\u064e\u0645\u064e\u0646\u0652 \u064a\u064e\u0642\u0652\u0646\u064f\u062a\u0652",
            "\u0648\u064e\u0645\u064e\u0627 \u0644\u0650\u064a\u064e",
            "\u0641\u064e\u0645\u064e\u0646\u0652 \u0623\u064e\u0638\u0652\u0644\u064e\u0645\u064f",
            "\u0625\u0650\u0644\u064e\u064a\u0652\u0647\u0650 \u064a\u064f\u0631\u064e\u062f\u064f\u0651",
            "\u062d\u0645",
            "\u0642\u064e\u0627\u0644\u064e \u0641\u064e\u0645\u064e\u0627 \u062e\u064e\u0637\u0652\u0628\u064f\u0643\u064f\u0645\u0652",
            "\u0642\u064e\u062f\u0652 \u0633\u064e\u0645\u0650\u0639\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u064f",
            "\u062a\u064e\u0628\u064e\u0627\u0631\u064e\u0643\u064e \u0627\u0644\u064e\u0651\u0630\u0650\u064a",
            "\u0639\u064e\u0645\u064e\u0651 \u064a\u064e\u062a\u064e\u0633\u064e\u0627\u0621\u064e\u0644\u064f\u0648\u0646\u064e " };

    /**
     * Reassigned on every helper call below, so no earlier value in this field is relied upon.
     */
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; passing true would add it a second time.
        rootView = inflater.inflate(R.layout.tab_fragment_1, container, false);

        background = rootView.findViewById(R.id.background);

        imageViewRateApp = rootView.findViewById(R.id.imageViewRating);
        imageViewShareApp = rootView.findViewById(R.id.imageViewShare);
        // Both icons, and the ads image below, use this fragment as their listener, so onClick
        // must tell them apart by view id.
        imageViewRateApp.setOnClickListener(this);
        imageViewShareApp.setOnClickListener(this);

        imageview_ads = rootView.findViewById(R.id.imageview_ads);
        imageview_ads.setOnClickListener(this);
        // The ads image is hidden, and onClick has no case for its id, so a tap on it would do
        // nothing.
        imageview_ads.setVisibility(View.GONE);
        imageViewShareApp.setVisibility(View.VISIBLE);

        ListView listView = rootView.findViewById(R.id.gridView1);

        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        adapter = new SelectParahAdapter(getActivity(), heading);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // "index" is the zero-based row position and "from" is "parah_tab", which lets
                // DetailActivity tell this list apart from the surah tab, which sends "surah_tab"
                // with its own positions.
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("from", "parah_tab");
                startActivity(intent);
            }
        });

        return rootView;

    }


    @Override
    public void onClick(View v) {
        // Ids not matched by either case fall through with no action.
        switch (v.getId()) {
            case R.id.imageViewRating:
                // The market scheme opens the store app directly; if no installed app handles it,
                // startActivity throws ActivityNotFoundException, which the catch turns into a
                // browser request.
                final Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getActivity().startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    // The web fallback carries the same package name, so any browser can show the
                    // same listing.
                    viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + getActivity().getPackageName() + "&hl=eng"));
                    startActivity(viewIntent);
                }
                break;

            case R.id.imageViewShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Fixed message that mixes escaped Unicode text with English; it is sent as
                // EXTRA_TEXT, and the app name from resources becomes the subject.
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
     * Stores one string under key in the private "personaldata" file; commit() writes
     * synchronously and blocks until the write finishes, and its boolean result is ignored.
     */
    public void setSharedPreferences(String key, String value) {
        sharedPreferences = getActivity().getSharedPreferences("personaldata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads from the same "personaldata" file written above; a key that was never set returns the
     * default given here, so callers cannot tell it apart from one stored with that same value.
     */
    public String retrivePreferencesValues(String key) {
        sharedPreferences = getActivity().getSharedPreferences("personaldata", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * True only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
