/*
 * Shows a searchable list of reciter entries in a ListView, opens a player screen with one MP3
 * address per sura, and keeps a favorites list. The list is drawn at once from a JSON response
 * cached in shared preferences. When online, it is then replaced by a fresh response fetched from
 * the address stored under the name quran_translations_api in the cached API-link list. The
 * entries live in static lists on SelectRecitersListActivity: reciterArrayList holds every entry,
 * array_sort holds what is shown and what clicks index, and favoritesListModelArrayList mirrors
 * the favorites JSON stored under OfflineDataList. The class also loads a bottom banner and has
 * helpers that show one house ad for an app that is not yet installed.
 */
package com.belvitor.ringtones;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvitor.Model.AllApisLinksResponse.AllApisLinksResponse;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.RecitersResponse.Reciter;
import com.belvitor.Model.RecitersResponse.ReciterseListResponse;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
import com.belvitor.utils.UtilsAnees;
import com.squareup.picasso.Picasso;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Screen that works only through the shared static lists, so every adapter it builds reads the
 * same array_sort that the click and search handlers index.
 */
public class SelectTranslationsActivity  extends ParentActivity {
    ListView listview;

    /**
     * Rebuilt rather than updated each time the shown list or the favorites change.
     */
    RecitersListAdapter recitersListAdapter;
    EditText ed_search;
    /**
     * Raw length of the search text, untrimmed; names shorter than this are skipped during
     * filtering.
     */
    int textlength = 0;
    /**
     * Created only when no cached response exists, so it stays null after a launch that starts
     * from the cache; the request callbacks dismiss it.
     */
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into content_frame of the inherited layout; any exception
        // falls back to setContentView, which replaces the whole content view instead.
        try {
            if (isTablet(this)) {
                ViewGroup parent = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_translations, parent, true);
            } else {
                ViewGroup parent = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_select_translations, parent, true);

            }
        } catch (Exception e) {
            setContentView(R.layout.activity_select_translations);
        }

        // The banner is requested before the list data loads, so both can finish in either order.
        showUnityBanner();

        UtilsAnees.setStatusBarColor(SelectTranslationsActivity.this,R.color.headerColor);

        // Both shared lists start empty, so a search typed before any data arrives matches
        // nothing.
        SelectRecitersListActivity.array_sort = new ArrayList<>();
        SelectRecitersListActivity.reciterArrayList = new ArrayList<>();
        listview = findViewById(R.id.listview);
        Gson gson = new Gson();
        // Favorites are stored as a JSON array of Reciter objects; an empty or missing value
        // leaves favoritesListModelArrayList as it was.
        String json = retrivePreferencesValues("OfflineDataList");
        if(json != null && !json.isEmpty()){
            Type type = new TypeToken<ArrayList<Reciter>>() {
            }.getType();
            // The empty list is replaced at once by the parsed result on the next line.
            SelectRecitersListActivity.favoritesListModelArrayList = new ArrayList<>();
            SelectRecitersListActivity.favoritesListModelArrayList = gson.fromJson(json, type);
        }

        mTitle.setText("Listen Quran");
        ed_search = findViewById(R.id.ed_search);

        // The bundled font is applied only on API level 13 and lower; newer devices keep the
        // default typeface.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
           ed_search.setTypeface(myTypeface);
        }
        /**
         * Enabling Search Filter
         * */
        ed_search.addTextChangedListener(new TextWatcher() {

            // Rebuilds array_sort from the full list on every change, keeping names whose
            // lowercased, trimmed text contains the lowercased, trimmed query. For example, the
            // query sud keeps a name such as Al-Sudais, because al-sudais contains sud.
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                textlength = ed_search.getText().length();
                // Cleared in place, so the current adapter's list is emptied before the new
                // adapter is set.
                SelectRecitersListActivity.array_sort.clear();
                for (int i = 0; i < SelectRecitersListActivity.reciterArrayList.size(); i++) {
                    if (textlength <= SelectRecitersListActivity.reciterArrayList.get(i).getName().length()) {
                        Log.d("ertyyy", SelectRecitersListActivity.reciterArrayList.get(i).getName().toLowerCase().trim());
                        if (SelectRecitersListActivity.reciterArrayList.get(i).getName().
                                toLowerCase().trim().
                                contains(ed_search.getText().toString().toLowerCase().
                                        trim())) {
                            SelectRecitersListActivity.array_sort.add(SelectRecitersListActivity.reciterArrayList.get(i));

                        }
                    }
                }

                // A new adapter per keystroke, built on array_sort, so a clicked position maps to
                // the filtered entry the user sees.
                recitersListAdapter = new RecitersListAdapter(SelectTranslationsActivity.this, SelectRecitersListActivity.array_sort,SelectRecitersListActivity.favoritesListModelArrayList);
                listview.setAdapter(recitersListAdapter);

            }

            // Only onTextChanged does work; the other two callbacks are required by TextWatcher
            // and do nothing.
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            public void afterTextChanged(Editable arg0) {

            }
        });
        // Reset again so that, when no cached response exists, the shown list stays empty until
        // the network response arrives.
        SelectRecitersListActivity.array_sort = new ArrayList<>();
        // Online and offline both show the cached response first; only the online path also
        // fetches a fresh list.
        if(isConnected()){
            String offlineResponse = retrivePreferencesValues("translations_response");
            // Concatenating with an empty string turns a null value into the text null, which is
            // why that text is rejected below.
            offlineResponse = ""+offlineResponse;


            if(offlineResponse != null && !offlineResponse.isEmpty() && !offlineResponse.equals("null")){
                Gson gson1 = new Gson();
                SelectRecitersListActivity.reciterArrayList = new ArrayList<>();
                SelectRecitersListActivity.array_sort = new ArrayList<>();
                // reciterArrayList keeps every entry for searching, and array_sort starts as a
                // full copy that the search narrows.
                ReciterseListResponse reciterseListResponse = gson1.fromJson(offlineResponse, ReciterseListResponse.class);
                SelectRecitersListActivity.reciterArrayList.addAll(reciterseListResponse.getReciters());
                SelectRecitersListActivity.array_sort.addAll(reciterseListResponse.getReciters());
                recitersListAdapter = new RecitersListAdapter(SelectTranslationsActivity.this, SelectRecitersListActivity.array_sort,SelectRecitersListActivity.favoritesListModelArrayList);
                listview.setAdapter(recitersListAdapter);
            }else{
                // The dialog appears only on a launch with nothing cached, and it can be cancelled
                // with back, leaving an empty list until the response comes.
                progress = new ProgressDialog(SelectTranslationsActivity.this.context);
                progress.setMessage("Loading...");
                progress.setCancelable(true);
                progress.show();
            }
            // Called even when the cache was shown, so a successful response replaces the cached
            // list on screen and in storage.
            getRecitersList();
        }else {
            // Offline with nothing cached, the list stays empty and no dialog or request is made.
            String offlineResponse = retrivePreferencesValues("translations_response");
            offlineResponse = "" + offlineResponse;

            if (offlineResponse != null && !offlineResponse.isEmpty() && !offlineResponse.equals("null")) {
                Gson gson1 = new Gson();
                SelectRecitersListActivity.reciterArrayList = new ArrayList<>();
                SelectRecitersListActivity.array_sort = new ArrayList<>();
                ReciterseListResponse reciterseListResponse = gson1.fromJson(offlineResponse, ReciterseListResponse.class);
                SelectRecitersListActivity.reciterArrayList.addAll(reciterseListResponse.getReciters());
                SelectRecitersListActivity.array_sort.addAll(reciterseListResponse.getReciters());
                recitersListAdapter = new RecitersListAdapter(SelectTranslationsActivity.this, SelectRecitersListActivity.array_sort, SelectRecitersListActivity.favoritesListModelArrayList);
                listview.setAdapter(recitersListAdapter);
            }

        }



        // A row click either toggles the favorite state or opens the player, depending on the id
        // of the clicked view.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                if (view.getId() == R.id.iv_fevorite) {
                   String id = SelectRecitersListActivity.array_sort.get(position).getId();
                    // A new Reciter is filled from the row's fields, and that copy is what goes
                    // into the stored favorites list.
                    Reciter  listItem = new Reciter();
                    listItem.setId(SelectRecitersListActivity.array_sort.get(position).getId());
                    listItem.setServer(SelectRecitersListActivity.array_sort.get(position).getServer());
                    listItem.setCount(SelectRecitersListActivity.array_sort.get(position).getCount());
                    listItem.setName(SelectRecitersListActivity.array_sort.get(position).getName());
                    listItem.setRewaya(SelectRecitersListActivity.array_sort.get(position).getRewaya());
                    listItem.setSuras(SelectRecitersListActivity.array_sort.get(position).getSuras());
                    // Toggles the favorite and then redraws the rows so their favorite marks match
                    // storage.
                    addToFavoritesData(id,listItem);
                    refreshAdapter();
                } else {
                    ArrayList<String> arrayList_url_seq = new ArrayList<>();
                    String suras = SelectRecitersListActivity.array_sort.get(position).getSuras();
                    // Sura numbers arrive as one comma-separated string, and spaces around the
                    // commas are allowed. Each entry is replaced in place by its full audio URL.
                    // The list from Arrays.asList has a fixed size, but set() still works on it. A
                    // blank string gives no entries, so nothing is opened.
                    List<String> items = suras.trim().isEmpty() ? new ArrayList<String>() : Arrays.asList(suras.trim().split("\\s*,\\s*"));
                    if (items != null && items.size()>0) {
                        for (int j = 0; j < items.size(); j++) {
                            // Sura numbers are zero-padded to three digits to form the file name.
                            // For example, 7 gives server/007.mp3, 45 gives server/045.mp3, and
                            // 114 gives server/114.mp3.
                            int number= Integer.parseInt(items.get(j));
                            String url_surah;
                            if (number<10){
                                url_surah = SelectRecitersListActivity.array_sort.get(position).getServer()+"/00" + items.get(j) + ".mp3";
                            }
                            else if(number<100){
                                url_surah = SelectRecitersListActivity.array_sort.get(position).getServer()+"/0" + items.get(j) + ".mp3";
                            }else{
                                url_surah = SelectRecitersListActivity.array_sort.get(position).getServer()+"/" + items.get(j) + ".mp3";
                            }
                            if (url_surah != null && !url_surah.isEmpty()) {
                                items.set(j,url_surah);
                            }

                        }
                    }



                    if (items != null && items.size()>0) {

                        // The start order of QiratActivity follows the order of the sura string. The
                        // raw string is passed along with the URL list so both describe the same
                        // sequence.
                        arrayList_url_seq.addAll(items);
                        if(arrayList_url_seq.size()>0){
                            // The title extra is built with an empty string added, so a null name
                            // arrives as the text null.
                            String reciterName = SelectRecitersListActivity.array_sort.get(position).getName();

                        // pos is sent as a String, and it is the position in the filtered list,
                        // not in the full list.
                        startActivity(new Intent(SelectTranslationsActivity.this.context, QiratActivity.class).
                                putExtra("pos", "" + position).
                                putStringArrayListExtra("urlsList", arrayList_url_seq)
                                .putExtra("surahs", suras+"")
                                .putExtra("title", reciterName+""));
                        }
                    }
                }
            }

        });
    }
    /**
     * Rebuilds the adapter from the current shared lists and scrolls back to the first visible
     * row, so toggling a favorite does not jump the list to the top; any exception is ignored and
     * the old adapter stays.
     */
    public void refreshAdapter(){
        try {

            int first_pos = listview.getFirstVisiblePosition();

            recitersListAdapter = new RecitersListAdapter(SelectTranslationsActivity.this, SelectRecitersListActivity.array_sort,SelectRecitersListActivity.favoritesListModelArrayList);
            listview.setAdapter(recitersListAdapter);
            listview.setSelection(first_pos);

        }catch (Exception e){

        }
    }
    /**
     * Favorites are read again from storage, and array_sort is reset to the full list, which drops
     * any search filter when the screen comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try{
            Gson gson1 = new Gson();
            String json = retrivePreferencesValues("OfflineDataList");
            if(json != null && !json.isEmpty()){
                Type type = new TypeToken<ArrayList<Reciter>>() {
                }.getType();
                SelectRecitersListActivity.favoritesListModelArrayList = new ArrayList<>();
                SelectRecitersListActivity.favoritesListModelArrayList = gson1.fromJson(json, type);
            }
            SelectRecitersListActivity.array_sort = new ArrayList<>();
            SelectRecitersListActivity.array_sort.addAll(SelectRecitersListActivity.reciterArrayList);

            refreshAdapter();
        }catch (Exception e){

        }
    }
    /**
     * Finds the list address in the cached API-link list and, when one exists, requests the
     * entries; the result lands in the shared lists and in the translations_response cache.
     */
    public void getRecitersList() {
        String translations_url = "";
        if(isConnected()){
            // Both branches read the same cached API-link JSON, so the request address comes from
            // storage whether or not a network is up.
            String all_apis_response = retrivePreferencesValues("all_apis_response");
            all_apis_response = ""+all_apis_response;
            if(all_apis_response != null && !all_apis_response.isEmpty() && !all_apis_response.equals("null")){
                Gson gson1 = new Gson();
                // The shared link list on SelectBayansActivity is replaced only when a cached
                // value exists; otherwise its earlier contents are used as they are.
                SelectBayansActivity.allApisLinksResponses = new ArrayList<>();
                AllApisLinksResponse allApisLinksResponse = gson1.fromJson(all_apis_response, AllApisLinksResponse.class);
                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());
            }
        }else{
            String all_apis_response = retrivePreferencesValues("all_apis_response");
            all_apis_response = ""+all_apis_response;
            if(all_apis_response != null && !all_apis_response.isEmpty() && !all_apis_response.equals("null")){
                Gson gson1 = new Gson();
                SelectBayansActivity.allApisLinksResponses = new ArrayList<>();
                AllApisLinksResponse allApisLinksResponse = gson1.fromJson(all_apis_response, AllApisLinksResponse.class);
                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());
            }
        }

        // The first link named quran_translations_api wins; when none matches, the address stays
        // empty and no request is sent.
        if (SelectBayansActivity.allApisLinksResponses != null && SelectBayansActivity.allApisLinksResponses.size() > 0) {
            for (int i = 0; i < SelectBayansActivity.allApisLinksResponses.size(); i++) {
                String key = SelectBayansActivity.allApisLinksResponses.get(i).getName();
                if (key != null && !key.isEmpty() && key.equals("quran_translations_api")) {
                    translations_url = SelectBayansActivity.allApisLinksResponses.get(i).getLink();
                    break;
                }
            }
        }
        // Without an address there is no request, so the branch at the end dismisses the dialog,
        // which would otherwise stay on screen.
        if(translations_url != null && !translations_url.isEmpty()) {
            SharepeepApi.getTranslationsList(SelectTranslationsActivity.this, translations_url, new VolleyResponse() {
                @Override
                public void onResponse(String response) {
                    try {

                        // The dialog is dismissed before parsing, so it closes even when the body
                        // fails to parse and the catch ignores the error.
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        Gson gson1 = new Gson();
                        // The body is parsed before the lists are replaced, so a body that does not
                        // parse leaves the current lists as they are.
                        ReciterseListResponse reciterseListResponse = gson1.fromJson(response, ReciterseListResponse.class);
                        // A copy of the parsed entries becomes the full list, and array_sort is
                        // then filled from it, which resets any search filter.
                        SelectRecitersListActivity.reciterArrayList = new ArrayList<>(reciterseListResponse.getReciters());
                        SelectRecitersListActivity.array_sort = new ArrayList<>();
                        // The response is stored only once it has parsed, so the next launch or an
                        // offline launch can show it right away and never parses a bad body.
                        setSharedPreferences("translations_response", response);


                        SelectRecitersListActivity.array_sort.addAll(SelectRecitersListActivity.reciterArrayList);
                        // A new adapter on the fresh lists, using whatever favorites were last
                        // loaded.
                        recitersListAdapter = new RecitersListAdapter(SelectTranslationsActivity.this, SelectRecitersListActivity.array_sort, SelectRecitersListActivity.favoritesListModelArrayList);
                        listview.setAdapter(recitersListAdapter);

                    } catch (Exception e) {

                    }

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error, only the dialog is closed; the cached list, if one was
                    // shown, stays on screen.
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    error.toString();
                }
            });

        } else if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }


    }



    /**
     * Overwrites the stored favorites with the whole given list serialized as JSON.
     */
    public void saveArrayToFavorites(ArrayList<Reciter> listItem){
        Gson gson1 = new Gson();
        String json = gson1.toJson(listItem);
      setSharedPreferences("OfflineDataList",json);
    }


    /**
     * Toggles one entry in the stored favorites, working on a fresh copy read from storage and
     * keyed by id. For example, with stored entries A and B, the id of B finds index 1, removes it
     * and saves only A. An id not found is appended with listItem and saved. Each outcome shows a
     * long toast with the name.
     */
    public void addToFavoritesData(String id,Reciter listItem){
        Gson gson1 = new Gson();
        String json = retrivePreferencesValues("OfflineDataList");
        if(json != null && !json.isEmpty()){
            Type type = new TypeToken<ArrayList<Reciter>>() {
            }.getType();
            SelectRecitersListActivity.favoritesListModelArrayList = new ArrayList<>();
            SelectRecitersListActivity.favoritesListModelArrayList = gson1.fromJson(json, type);
        }else{
            SelectRecitersListActivity.favoritesListModelArrayList = new ArrayList<>();
        }
        boolean isFavorite = false;
        int found = 0;
        // The loop runs to the end, so with duplicate ids the last match is the one removed.
        for (int j = 0; j < SelectRecitersListActivity.favoritesListModelArrayList.size(); j++) {
            if(id.equals(SelectRecitersListActivity.favoritesListModelArrayList.get(j).getId())){
                isFavorite = true;
                found = j;
            }
        }
        if(isFavorite){
            String title = SelectRecitersListActivity.favoritesListModelArrayList.get(found).getName();
            SelectRecitersListActivity.favoritesListModelArrayList.remove(found);
            String listjson = gson1.toJson(SelectRecitersListActivity.favoritesListModelArrayList);
            setSharedPreferences("OfflineDataList",listjson);
            showToast(title+" Successfully Removed from Fevorites","long");
        }else{
            showToast(listItem.getName()+" Successfully Added to Fevorites","long");
            SelectRecitersListActivity.favoritesListModelArrayList.add(listItem);
            String listjson = gson1.toJson(SelectRecitersListActivity.favoritesListModelArrayList);
            setSharedPreferences("OfflineDataList",listjson);
        }

    }
    /**
     * Saves an empty string, which the loaders treat as no favorites, and empties the shared list
     * to match.
     */
    public void clearCartData(){
        String listjson = "";
        setSharedPreferences("OfflineDataList",listjson);
        SelectRecitersListActivity.favoritesListModelArrayList = new ArrayList<>();
    }
    /**
     * Removes every stored favorite with the given id, saving the list after each removal.
     */
    public void removeToCartData(String id){
        Gson gson1 = new Gson();
        String json = retrivePreferencesValues("OfflineDataList");
        if(json != null && !json.isEmpty()){
            Type type = new TypeToken<ArrayList<Reciter>>() {
            }.getType();
            SelectRecitersListActivity.favoritesListModelArrayList = new ArrayList<>();
            SelectRecitersListActivity.favoritesListModelArrayList = gson1.fromJson(json, type);
        }else{
            SelectRecitersListActivity.favoritesListModelArrayList = new ArrayList<>();
        }

        for (int i = 0; i < SelectRecitersListActivity.favoritesListModelArrayList.size(); i++) {
            if(id.equals(SelectRecitersListActivity.favoritesListModelArrayList.get(i).getId())){
                SelectRecitersListActivity.favoritesListModelArrayList.remove(i);
                String listjson = gson1.toJson(SelectRecitersListActivity.favoritesListModelArrayList);
                setSharedPreferences("OfflineDataList",listjson);
                // The next entry has moved into slot i, so it is checked too.
                i--;
            }
        }
    }

    /**
     * Keeps the default back behaviour of the parent class.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The container is hidden until the banner loads; the listener shows it on success and hides
     * it again on failure. Any exception, such as a missing adMobView container, is ignored and
     * the screen simply has no banner.
     */
    public void showUnityBanner() {
        try {
            final RelativeLayout bottomBannerView = findViewById(R.id.adMobView);
            bottomBannerView.setVisibility(View.GONE);
            UnityBannerListener unityBannerListener = new UnityBannerListener(bottomBannerView);
            // A 320 by 50 banner for the placement named UnityBanner.
            BannerView bannerView = new BannerView(SelectTranslationsActivity.this, "UnityBanner", new UnityBannerSize(320, 50));
            bannerView.setListener(unityBannerListener);
            bottomBannerView.addView(bannerView);
            bannerView.load();
        } catch (Exception e) {

        }

    }

    /**
     * Shows or hides the banner container to match the outcome of the load; clicks and leaving the
     * app are not handled.
     */
    private class UnityBannerListener implements BannerView.IListener {

        /**
         * The container passed in when the banner is created; it is the only view this listener
         * changes.
         */
        RelativeLayout bottomBannerView;

        public UnityBannerListener(RelativeLayout bottomBannerView) {
            this.bottomBannerView = bottomBannerView;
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




    /**
     * Reads an asset fully into a byte buffer sized by available() and decodes it as UTF-8;
     * returns null when the asset cannot be opened or read.
     */
    public String loadAdsJSONFromAsset(String jsonName) {
        String json = null;
        try {
            InputStream is = this.getAssets().open(jsonName);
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
     * True as soon as any network reports CONNECTED; false when none does, when the service is
     * unavailable, or when a call throws.
     */
    public boolean isNetworkAvailable(final Context context) {
        try {
            final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager != null) {
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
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
     * A stored purchase flag of yes hides the ad area. Otherwise the ad data is taken from the
     * appAdsData cache, which is first seeded from the bundled appAds.json when it is empty. It is
     * then parsed into the shared ParentActivity1 response, and showAds runs.
     */
    public void OnlineOffline(){

        String is_purchased = retrivePreferencesValues("is_purchased");
        if(is_purchased != null && !is_purchased.isEmpty() && is_purchased.equals("yes")){
            RelativeLayout ly_ads = findViewById(R.id.ly_adds);
            ly_ads.setVisibility(View.GONE);
        }else{
            Gson gson = new Gson();
            String offline_data = retrivePreferencesValues("appAdsData");
            if(offline_data.equals("")){
                String json = loadAdsJSONFromAsset("appAds.json");
                ParentActivity1.appAdsResponse = gson.fromJson(json, AppAdsResponse.class);
                setSharedPreferences("appAdsData",json);
                showAds();
            }
            // Both branches parse the same cached value, so network state does not change which ad
            // data is used.
            if(isNetworkAvailable(this)){
                String offline_data1 = retrivePreferencesValues("appAdsData");
                ParentActivity1.appAdsResponse = gson.fromJson(offline_data1, AppAdsResponse.class);
                showAds();
            }else{
                String offline_data2 = retrivePreferencesValues("appAdsData");
                ParentActivity1.appAdsResponse = gson.fromJson(offline_data2, AppAdsResponse.class);
                showAds();
            }

        }
    }
    /**
     * Shows one app from the shared ad list in the ad area. The close icon hides the area, and a
     * tap on the area opens the app's store page, first through the market scheme and, when no app
     * handles that, through the web store page.
     */
    public void showAds(){
        ImageView img_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView img_close = findViewById(R.id.img_close);
        RelativeLayout ly_ads = findViewById(R.id.ly_adds);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_ads.setVisibility(View.GONE);
            }
        });
        int listSize = ParentActivity1.appAdsResponse.getPublishAppsData().size();
        // With more than one entry, a random index from 0 to size minus 1 is tried. An installed
        // app is removed from the shared list and the method calls itself again. For example, with
        // three entries and index 1 installed, two remain and another pick is made. This repeats
        // until an uninstalled app is found or at most one entry is left.
        if(listSize > 1){
            Random random = new Random();
            int index = random.nextInt(listSize);
            boolean isApp= isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(index).getAppPackage());
            if(!isApp) {
                ly_ads.setVisibility(View.VISIBLE);
                PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(index);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_playstore)
                        .into(img_icon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en")));
                        }
                    }
                });
            }else {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(index);
                showAds();
            }
        }else if(ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0){
            boolean isApp= isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage());
            if(!isApp) {
                ly_ads.setVisibility(View.VISIBLE);
                PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_android_black_24dp)
                        .into(img_icon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en")));
                        }
                    }
                });
            }else {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);
            }
        }else{
            // An empty list leaves the ad area hidden.
            ly_ads.setVisibility(View.GONE);
        }

    }
    /**
     * Scans the installed applications for an exact package-name match and stops at the first hit;
     * false when none matches.
     */
    public boolean isAppInstaled(String appPackage) {

        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < packages.size(); i++) {

            String item = packages.get(i).packageName;
            if (item != null && !item.isEmpty() && item.equals(appPackage)) {
                app_installed = true;
                break;
            }
        }

        return app_installed;
    }
    /**
     * Adds nothing to the parent's resume; the lists are refreshed in onRestart instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
