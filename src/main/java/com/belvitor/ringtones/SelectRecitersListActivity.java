/*
 * Shows a searchable list of Quran reciters, opens a playback screen with the chosen reciter's
 * surah audio URLs, and toggles reciters in a favorites list. onCreate builds the screen, restores
 * favorites from the "OfflineDataList" preference and shows any cached "response" reciter list at
 * once. When connected, getRecitersList looks up the "quran_reciters_api" link and refreshes both
 * the list and the cache. The static lists are shared state: reciterArrayList holds every reciter,
 * array_sort holds the rows on screen, and click positions index into array_sort, so every adapter
 * is built over it. Favorite changes are written back to preferences as JSON.
 */
package com.belvitor.ringtones;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvitor.Model.AllApisLinksResponse.AllApisLinksResponse;
import com.belvitor.Model.RecitersResponse.Reciter;
import com.belvitor.Model.RecitersResponse.ReciterseListResponse;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
import com.belvitor.utils.UtilsAnees;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectRecitersListActivity extends ParentActivity {

    /**
     * reciterArrayList is the full list that searches filter; array_sort is what the adapter
     * shows; favoritesListModelArrayList is decoded from "OfflineDataList" and passed to every
     * adapter. Being static, they keep their values across instances of this screen.
     */
    public static ArrayList<Reciter> reciterArrayList, favoritesListModelArrayList, array_sort, array_list_fevorites;
    ListView listview;
    RecitersListAdapter recitersListAdapter;
    ProgressDialog progress;
    EditText ed_search;
    /**
     * Length of the raw, untrimmed search text, used to skip names shorter than the query.
     */
    int textlength = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        // Both branches inflate the same layout into the parent's content_frame; if that throws,
        // the layout becomes the whole content view instead.
        try {
      boolean tabletSize = isTablet(SelectRecitersListActivity.this);
      if (tabletSize) {
        ViewGroup content = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_select_reciters, content, true);
      } else {
        ViewGroup content = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_select_reciters, content, true);
      }
    }catch(Exception e){
      setContentView(R.layout.activity_select_reciters);
    }
    showUnityBanner();
      UtilsAnees.setStatusBarColor(this,R.color.headerColor);

      array_sort = new ArrayList<>();
      reciterArrayList = new ArrayList<>();
      listview = findViewById(R.id.listview);

      Gson gson = new Gson();

      // Favorites are loaded before any adapter is built. If the key is empty the static field
      // keeps its previous value, which is null before any assignment.
      String favoritesJson = retrivePreferencesValues("OfflineDataList");
      if(favoritesJson != null && !favoritesJson.isEmpty()) {
        Type type2 = new TypeToken<ArrayList<Reciter>>() {
        }.getType();
        favoritesListModelArrayList = new ArrayList<>();
        favoritesListModelArrayList = gson.fromJson(favoritesJson, type2);
      }
      mTitle.setText("Listen Quran");
      ed_search = findViewById(R.id.ed_search);

      // Only on API level 13 or lower does the search field get the bundled font from assets.
      if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB_MR2){
        String fontPath = "fonts/me_quran_volt_newmet.ttf";
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        ed_search.setTypeface(tf);
      }

      ed_search.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

          // Each change rebuilds array_sort from the full list with a case-insensitive, trimmed
          // substring match. The length test uses the untrimmed text, so the query "ab " (3
          // characters) skips the name "ab" (2) even though "ab" would match.
          textlength = ed_search.getText().length();
          array_sort.clear();
          for (int i = 0; i < reciterArrayList.size(); i++) {
            if(textlength <= reciterArrayList.get(i).getName().length()) {
              if (reciterArrayList.get(i).getName().toLowerCase().trim().contains(
                      ed_search.getText().toString().toLowerCase().trim())) {
                array_sort.add(reciterArrayList.get(i));
              }
            }
          }

          // A new adapter over array_sort keeps list positions in step with the filtered rows that
          // clicks read.
          recitersListAdapter = new RecitersListAdapter(SelectRecitersListActivity.this, array_sort, favoritesListModelArrayList);
          listview.setAdapter(recitersListAdapter);
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      });

      array_sort = new ArrayList<>();
      if (isConnected()) {
        // Appending "" turns a missing preference into the text "null", which the next check
        // rejects, so only real cached text is parsed.
        String response = retrivePreferencesValues("response") + "";
        if (response != null && !response.isEmpty() && !response.equals("null")) {
          reciterArrayList = new ArrayList<>();
          array_sort = new ArrayList<>();
          // The cached list is shown at once; getRecitersList below replaces it when the network
          // answers.
          ReciterseListResponse reciterseListResponse = gson.fromJson(response, ReciterseListResponse.class);
          reciterArrayList.addAll(reciterseListResponse.getReciters());
          array_sort.addAll(reciterArrayList);
          recitersListAdapter = new RecitersListAdapter(SelectRecitersListActivity.this, array_sort, favoritesListModelArrayList);
          listview.setAdapter(recitersListAdapter);
        } else {
          // With no cache, a cancelable spinner stays up until getRecitersList's success, its
          // error, or a missing URL dismisses it.
          progress = new ProgressDialog(context);
          progress.setMessage("Loading...");
          progress.setCancelable(true);
          progress.show();
        }
        // Called whether or not a cache was shown, so an online launch always tries to refresh.
        getRecitersList();
      } else {

        // Offline, only the cache is shown; without one the list stays empty and no request is
        // made.
        String response = retrivePreferencesValues("response") + "";
        if (response != null && !response.isEmpty() && !response.equals("null")) {
          reciterArrayList = new ArrayList<>();
          array_sort = new ArrayList<>();
          ReciterseListResponse reciterseListResponse = gson.fromJson(response, ReciterseListResponse.class);
          reciterArrayList.addAll(reciterseListResponse.getReciters());
          array_sort.addAll(reciterArrayList);
          recitersListAdapter = new RecitersListAdapter(SelectRecitersListActivity.this, array_sort, favoritesListModelArrayList);
          listview.setAdapter(recitersListAdapter);
        }
      }


      listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final android.view.View view, final int position, long id) {
          // The id of the clicked view decides the action: iv_fevorite toggles the favorite,
          // anything else opens the player.
          if (view.getId() != R.id.iv_fevorite) {
            ArrayList<String> urls = new ArrayList<>();
            String surat = array_sort.get(position).getSuras();

            // getSuras is a comma-separated list of surah numbers; the regex also drops whitespace
            // around each comma; a blank string gives no entries, so nothing is opened.
            List<String> items = surat.trim().isEmpty() ? new ArrayList<String>() : Arrays.asList(surat.trim().split("\\s*,\\s*"));

            // Surah files are named with three-digit, zero-padded numbers
            if (items != null && items.size() > 0) {
              // Example: "1, 15 ,114" splits into "1", "15", "114" and becomes server/001.mp3,
              // server/015.mp3 and server/114.mp3. A non-numeric entry makes Integer.parseInt
              // throw.
              for (int o = 0; o < items.size(); o++) {
                int suraNumber = Integer.parseInt(items.get(o));
                String completeUrl;
                if (suraNumber < 10) {
                  completeUrl = array_sort.get(position).getServer() + "/00" + items.get(o) + ".mp3";
                } else if (suraNumber >= 10 && suraNumber < 100) {
                  completeUrl = array_sort.get(position).getServer() + "/0" + items.get(o) + ".mp3";
                } else {
                  completeUrl = array_sort.get(position).getServer() + "/" + items.get(o) + ".mp3";
                }
                if (completeUrl != null && !completeUrl.isEmpty()) {
                  // Each number is replaced by its URL in place; the list from Arrays.asList
                  // allows set though not add or remove.
                  items.set(o, completeUrl);
                }
              }
            }

            if (items != null && items.size() > 0) {
              urls.addAll(items);
              if (urls.size() > 0) {
                String reciterName = array_sort.get(position).getName();
                // The position passed on is the index in the filtered array_sort, not in the full
                // list.
                Intent it = new Intent(context, QiratActivity.class);
                it.putExtra("pos", "" + position);
                it.putStringArrayListExtra("urlsList", urls);
                it.putExtra("surahs", "" + surat);
                it.putExtra("title", "" + reciterName);
                startActivity(it);
              }
            }
          } else {
            // A new Reciter copying the row's six fields is stored, so the favorite entry is a
            // separate object from the row. refreshAdapter then redraws with the updated
            // favorites.
            String reciterId = array_sort.get(position).getId();
            Reciter reciterModelItem2 = new Reciter();
            reciterModelItem2.setId(array_sort.get(position).getId());
            reciterModelItem2.setServer(array_sort.get(position).getServer());
            reciterModelItem2.setCount(array_sort.get(position).getCount());
            reciterModelItem2.setName(array_sort.get(position).getName());
            reciterModelItem2.setRewaya(array_sort.get(position).getRewaya());
            reciterModelItem2.setSuras(array_sort.get(position).getSuras());
            addToFavoritesData(reciterId, reciterModelItem2);
            refreshAdapter();

          }

        }
      });

  }


    /**
     * Rebuilds the adapter from the current array_sort and favorites, then restores the first
     * visible row so the list does not jump to the top. Exceptions are ignored.
     */
    public void refreshAdapter(){
        try {
            int index = listview.getFirstVisiblePosition();

                recitersListAdapter = new RecitersListAdapter(SelectRecitersListActivity.this, array_sort, favoritesListModelArrayList);
            listview.setAdapter(recitersListAdapter);

            listview.setSelection(index);
        }catch(Exception e){

        }
    }
  /**
   * Rereads the stored favorites and resets array_sort to the full list, dropping any search
   * filter before redrawing.
   */
  protected void onRestart() {
    super.onRestart();
      try {
          Gson gson = new Gson();
          String favoritesJson = retrivePreferencesValues("OfflineDataList");
          if (favoritesJson != null && !favoritesJson.isEmpty()) {
              Type type2 = new TypeToken<ArrayList<Reciter>>() {
              }.getType();
              favoritesListModelArrayList = new ArrayList<>();
              favoritesListModelArrayList = gson.fromJson(favoritesJson, type2);
          }
          array_sort = new ArrayList<>();
          array_sort.addAll(reciterArrayList);
          refreshAdapter();
      }catch(Exception e){

      }
  }

  /**
   * Both branches rebuild the shared SelectBayansActivity.allApisLinksResponses from the cached
   * "all_apis_response" in the same way, so connectivity does not change this step. Without a
   * cache, that static list keeps whatever it held before.
   */
  public void getRecitersList(){
    String URL = "";
    if (isConnected()) {
      String response = retrivePreferencesValues("all_apis_response") + "";
      if (response != null && !response.isEmpty() && !response.equals("null")) {
        Gson gson = new Gson();
        SelectBayansActivity.allApisLinksResponses = new ArrayList<>();
        AllApisLinksResponse allApisLinksResponse = gson.fromJson(response, AllApisLinksResponse.class);
        SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());

      }
    }else{
      String response = retrivePreferencesValues("all_apis_response") + "";
      if (response != null && !response.isEmpty() && !response.equals("null")) {
        Gson gson = new Gson();
        SelectBayansActivity.allApisLinksResponses = new ArrayList<>();
        AllApisLinksResponse allApisLinksResponse = gson.fromJson(response, AllApisLinksResponse.class);
        SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());

      }
    }
    if (SelectBayansActivity.allApisLinksResponses != null && SelectBayansActivity.allApisLinksResponses.size() > 0) {
      // The first link named "quran_reciters_api" wins because of the break; if there is none, URL
      // stays empty.
      for(int i = 0; i < SelectBayansActivity.allApisLinksResponses.size(); i++){
        String name = SelectBayansActivity.allApisLinksResponses.get(i).getName();
        if(name != null && !name.isEmpty() && name.equals("quran_reciters_api")) {
          URL = SelectBayansActivity.allApisLinksResponses.get(i).getLink();
          break;
        }
      }
    }

    // With no URL the request is skipped, and a spinner shown by onCreate is dismissed.
    if (URL != null && !URL.isEmpty()) {
      // The request goes through SharepeepApi with the looked-up URL; whichever callback runs
      // dismisses the spinner.
      SharepeepApi.getRecitersList(this, URL, new VolleyResponse() {
        @Override
        public void onResponse(String response) {
          // Any exception in this block is swallowed, so the screen keeps what it showed before.
          try {

            if (progress != null && progress.isShowing()) {
              progress.dismiss();
            }
            Gson gson = new Gson();
            // Parsed before the list is replaced, so a body that does not parse keeps the list.
            ReciterseListResponse reciterseListResponse = gson.fromJson(response, ReciterseListResponse.class);
            reciterArrayList = new ArrayList<>(reciterseListResponse.getReciters());
            // The response is cached only once it has parsed, so the next launch, even offline,
            // never parses a bad body.
            setSharedPreferences("response", response);
            // array_sort is cleared and refilled in place, so the object that clicks read stays
            // the same, and the full list replaces any active filter.
            array_sort.clear();
            array_sort.addAll(reciterArrayList);
            recitersListAdapter = new RecitersListAdapter(SelectRecitersListActivity.this, array_sort, favoritesListModelArrayList);
            listview.setAdapter(recitersListAdapter);

          }catch (Exception e){

          }
        }

        // An error only dismisses the spinner; the list keeps its cached rows or stays empty.
        public void onErrorResponse(VolleyError error) {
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
   * Serialises the given list under the same key, replacing the stored favorites; the static field
   * is not touched.
   */
  public void saveArrayToFavorites(ArrayList<Reciter> favorites){

    Gson gson = new Gson();
    String json = gson.toJson(favorites);
    setSharedPreferences("OfflineDataList",json);
  }

  /**
   * Toggles one reciter: it rereads the stored list, searches by id, removes the entry if found,
   * otherwise appends it, then writes the list back. Example: stored ids [3, 7] with id 7 gives
   * [3]; with id 9 gives [3, 7, 9]. Because id.equals is called, id must be non-null.
   */
  public void addToFavoritesData(String id, Reciter favoritesElementsModel){

    Gson gson = new Gson();
    boolean is_present = false;
    int index = 0;
    String title = "";
    String favoritesJson = retrivePreferencesValues("OfflineDataList");
    if(favoritesJson != null && !favoritesJson.isEmpty()) {
      Type type = new TypeToken<ArrayList<Reciter>>() {
      }.getType();
      favoritesListModelArrayList = new ArrayList<>();
      favoritesListModelArrayList = gson.fromJson(favoritesJson, type);
    }else{
      favoritesListModelArrayList = new ArrayList<>();
    }


    // The loop keeps the last matching index, so only that one entry is removed when ids repeat.
    for(int i = 0; i < favoritesListModelArrayList.size(); i++) {
      if (id.equals(favoritesListModelArrayList.get(i).getId())) {
        is_present = true;
        index = i;
      }
    }

    if(is_present){
      title = favoritesListModelArrayList.get(index).getName();
      favoritesListModelArrayList.remove(index);
      String json = gson.toJson(favoritesListModelArrayList);
      setSharedPreferences("OfflineDataList",json);
      showToast(title + " Successfully Removed from Fevorites", "long");
    }else{

      showToast(favoritesElementsModel.getName() + " Successfully Added to Fevorites", "long");
      favoritesListModelArrayList.add(favoritesElementsModel);
      String json = gson.toJson(favoritesListModelArrayList);
      setSharedPreferences("OfflineDataList",json);
    }

  }

  /**
   * Stores an empty string, which every loader treats as no favorites, and resets the in-memory
   * list.
   */
  public void clearCartData(){

    String json = "";
    setSharedPreferences("OfflineDataList", json);

    favoritesListModelArrayList = new ArrayList<>();

  }

  /**
   * Removes every entry with the given id after rereading the stored list. Preferences are written
   * after each removal, and nothing is written if no id matches.
   */
  public void removeToCartData(String id){

    Gson gson = new Gson();
    String favoritesJson = retrivePreferencesValues("OfflineDataList");
    if(favoritesJson != null && !favoritesJson.isEmpty()) {
      Type type1 = new TypeToken<ArrayList<Reciter>>() {
      }.getType();
      favoritesListModelArrayList = new ArrayList<>();
      favoritesListModelArrayList = gson.fromJson(favoritesJson, type1);
    }else{
      favoritesListModelArrayList = new ArrayList<>();
    }

    for(int i = 0; i < favoritesListModelArrayList.size(); i++){
      if(id.equals(favoritesListModelArrayList.get(i).getId())){
        // The element that shifts into slot i is checked too, so adjacent duplicates are all
        // removed.
        favoritesListModelArrayList.remove(i);
        String json = gson.toJson(favoritesListModelArrayList);
        setSharedPreferences("OfflineDataList",json);
        i--;
      }
    }

  }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
  
  
  /**
   * Hides the adMobView container, adds a 320x50 banner for the "UnityBanner" placement, and lets
   * the listener show the container only after a load succeeds. Any exception is swallowed.
   */
  public void showUnityBanner(){
      try{
    final RelativeLayout bottomLayout = findViewById(R.id.adMobView);
    bottomLayout.setVisibility(View.GONE);
    BannerView.IListener bannerListener = new UnityBannerListener(bottomLayout);
    BannerView bottomBanner = new BannerView(this, "UnityBanner", new UnityBannerSize(320, 50));
    bottomBanner.setListener(bannerListener);
    bottomLayout.addView(bottomBanner);
    bottomBanner.load();
  }catch(Exception e) {
      
  }
  }
  
  /**
   * Only load success and load failure change the container's visibility; clicks and leaving the
   * app do nothing.
   */
  private class UnityBannerListener implements BannerView.IListener{
    RelativeLayout bottomBannerView;

    public UnityBannerListener(RelativeLayout bottomBannerView)
    {
      this.bottomBannerView = bottomBannerView;
    }

    @Override

    public void onBannerLoaded(BannerView bannerAdView) 
    {
      bottomBannerView.setVisibility(View.VISIBLE);
    }

    @Override

    public void onBannerClick(BannerView bannerAdView) 
    {
    }

    @Override

    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) 
    {
      bottomBannerView.setVisibility(View.GONE);
    }

    @Override

    public void onBannerLeftApplication(BannerView bannerAdView) 
    {
    }
  }
}
