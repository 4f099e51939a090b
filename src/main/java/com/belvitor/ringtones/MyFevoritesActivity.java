/*
 * Shows the user's saved reciters, read from the "OfflineDataList" preference as a JSON array of
 * Reciter objects. Tapping the heart icon deletes that reciter from the preference and rebuilds
 * the list. Tapping anywhere else builds mp3 URLs for the reciter's suras and opens QiratActivity
 * with them. The static favorites list and SelectRecitersListActivity.array_sort are filled from
 * the same data, and click handlers look reciters up in array_sort by position, so the two lists
 * must stay in the same order. On every resume, one app entry is picked from cached or bundled
 * JSON and shown, unless the user has purchased or the app is already installed. A Unity banner is
 * also added at the bottom and becomes visible only once it loads.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.RecitersResponse.Reciter;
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

public class MyFevoritesActivity extends ParentActivity {

	/**
	 * The field is static, so it outlives this screen. Each parse of the preference replaces the
	 * whole list; nothing is merged.
	 */
	public static ArrayList<Reciter> favoritesListModelArrayList;
	ListView listview;
	TextView tv_empty;
	RecitersListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into the parent's content_frame. If that step or setting mTitle
		// throws, the catch sets the same layout as the whole content view.
		try {
			if (isTablet(MyFevoritesActivity.this)) {
				ViewGroup viewGroup = findViewById(R.id.content_frame);
				getLayoutInflater().inflate(
						R.layout.activity_my_fevorites, viewGroup, true);
			} else {
				ViewGroup viewGroup = findViewById(R.id.content_frame);
				getLayoutInflater().inflate(
						R.layout.activity_my_fevorites, viewGroup, true);
			}

			mTitle.setText("Listen Quran");
		} catch (Exception e) {
			setContentView(R.layout.activity_my_fevorites);
		}

		UtilsAnees.setStatusBarColor(MyFevoritesActivity.this, R.color.headerColor);
		showInterstitialAd(MyFevoritesActivity.this);

		showUnityBanner();

		listview = findViewById(R.id.listview);
		tv_empty = findViewById(R.id.tv_empty);
		// The empty view appears whenever the adapter is unset or empty, which covers the case of
		// no saved reciters.
		listview.setEmptyView(tv_empty);


		Gson gson = new Gson();
		String Json = retrivePreferencesValues("OfflineDataList");
		// A missing or empty preference leaves the static list as it was after any earlier load.
		if (Json != null && !Json.isEmpty()) {
			Type listType = new TypeToken<ArrayList<Reciter>>() {
			}.getType();
			favoritesListModelArrayList = new ArrayList<>();
			favoritesListModelArrayList = gson.fromJson(
					Json, listType);

		}


		if (favoritesListModelArrayList != null
				&& favoritesListModelArrayList.size() > 0) {

			// array_sort is reset to the same reciters in the same order, so that list positions
			// index it in the click handler below.
			SelectRecitersListActivity.array_sort = new ArrayList<Reciter>();
			SelectRecitersListActivity.array_sort.addAll(favoritesListModelArrayList);

			adapter = new RecitersListAdapter(MyFevoritesActivity.this, favoritesListModelArrayList, favoritesListModelArrayList);
			listview.setAdapter(adapter);

		}

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps forwarded by the adapter pass the icon view, so the view id tells a heart
				// tap from a tap on the row.
				if (view.getId() == R.id.iv_fevorite){
					String reciterID = SelectRecitersListActivity.array_sort
							.get(position).getId();

					removeToFavoritesData(reciterID);

					refreshAdapter();

				}else {
					ArrayList<String> urlsList = new ArrayList<String>();
					String suras = SelectRecitersListActivity.array_sort.get(position).getSuras();

					// The sura field is a comma-separated list of numbers, and whitespace around
					// the commas is ignored; a blank string gives no entries, so nothing is opened.
					List<String> myList = suras.trim().isEmpty() ? new ArrayList<String>() : Arrays.asList(suras.trim().split("\\s*,\\s*"));

					// Arrays.asList returns a fixed-size list that still allows set(), so each
					// sura number is replaced in place by its URL.
					if (myList != null && myList.size() > 0) {
						for (int i = 0; i < myList.size(); i++) {

							// Sura files are named with three-digit zero-padded numbers
							int suraNumber = Integer.parseInt(myList.get(i));
							// For example, "7" gives server/007.mp3, "45" gives server/045.mp3 and
							// "114" gives server/114.mp3. An entry that is not a number throws
							// NumberFormatException from parseInt.
							String url = "";
							if (suraNumber < 10)
								url = SelectRecitersListActivity.array_sort.get(position)
										.getServer()
										+ "/"
										+ "00"
										+ myList
										.get(i).toString()
										+ ".mp3";
							else if (suraNumber < 100)
								url = SelectRecitersListActivity.array_sort.get(position)
										.getServer()
										+ "/"
										+ "0"
										+ myList
										.get(i).toString()
										+ ".mp3";
							else
								url = SelectRecitersListActivity.array_sort.get(position)
										.getServer()
										+ "/"
										+ myList
										.get(i).toString()
										+ ".mp3";

							if (url != null && !url.isEmpty()) {
								myList.set(i, url);
							}
						}
					}

					if (myList != null && myList.size() > 0) {
						urlsList.addAll(myList);

						if (urlsList.size() > 0) {

							String name = SelectRecitersListActivity.array_sort.get(position).getName();

							// The position and the sura string are sent as strings, with the URL
							// list and the reciter name as extras.
							Intent intent = new Intent(context, QiratActivity.class);
							intent.putExtra("pos", "" + position);
							intent.putStringArrayListExtra("urlsList", urlsList);
							intent.putExtra("surahs", "" + suras);
							intent.putExtra("title", "" + name);
							startActivity(intent);

						}
					}

				}
			}
		});
	}

	/**
	 * Reloads the favorites from the preference and removes every entry whose id equals reciterID,
	 * saving the shortened list after each removal. The same index is removed from array_sort, so
	 * it must hold the same entries in the same order. The toast names the last reciter removed.
	 * reciterID must not be null, since equals is called on it.
	 */
	public void removeToFavoritesData(String reciterID) {

		Gson gson = new Gson();
		boolean isReciterRemove = false;
		String reciterNameForToast ="";

		String Json = retrivePreferencesValues("OfflineDataList");
		if (Json != null && !Json.isEmpty()) {
			Type listType = new TypeToken<ArrayList<Reciter>>() {
			}.getType();
			favoritesListModelArrayList = new ArrayList<>();
			favoritesListModelArrayList = gson.fromJson(
					Json, listType);

		}
		else{
			// With nothing saved, the loop runs zero times and no toast is shown.
			favoritesListModelArrayList = new ArrayList<>();
		}

		for(int i=0; i<favoritesListModelArrayList.size(); i++) {

			if(reciterID.equals(favoritesListModelArrayList.get(i).getId()) ){
				isReciterRemove = true;
				reciterNameForToast = favoritesListModelArrayList.get(i).getName();
				favoritesListModelArrayList.remove(i);
				SelectRecitersListActivity.array_sort.remove(i);

				Json = gson.toJson(favoritesListModelArrayList);
				setSharedPreferences("OfflineDataList", Json);
				// The next entry has moved into slot i, so it is checked too.
				i--;

			}

		}

		if (isReciterRemove){
			showToast(reciterNameForToast + " has been removed from favorites", "long");
		}

	}

	/**
	 * Setting a new adapter would reset the scroll position, so the first visible row is read
	 * before the swap and restored after it. The adapter is built from the list that
	 * removeToFavoritesData just updated.
	 */
	public void refreshAdapter(){
		try{
			int currentPosition = listview.getFirstVisiblePosition();

			adapter = new RecitersListAdapter(MyFevoritesActivity.this, favoritesListModelArrayList, favoritesListModelArrayList);
			listview.setAdapter(adapter);
			listview.setSelection(currentPosition);
		}catch (Exception e){
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * The container is hidden until the listener reports a loaded banner. Any exception during
	 * setup is dropped, which leaves the container hidden.
	 */
	public void showUnityBanner() {

		try {

		RelativeLayout bottomBannerView = findViewById(R.id.adMobView);
		bottomBannerView.setVisibility(View.GONE);

		UnityBannerListener listener = new UnityBannerListener(bottomBannerView);
		BannerView bannerView = new BannerView(this, "UnityBanner", new UnityBannerSize(320, 50));
		bannerView.setListener(listener);
		// The banner view is added to the container before load() is called, so it is already in
		// the layout when loading finishes.
		bottomBannerView.addView(bannerView);
		bannerView.load();
		}catch (Exception e){
		}
	}

	private class UnityBannerListener implements BannerView.IListener {

		RelativeLayout bottomBannerView;

		public UnityBannerListener(RelativeLayout bottomBannerView) {
			super();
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
	 * Reads an asset into a UTF-8 string, or returns null on any IOException. available() is taken
	 * as the file size, and a single read fills the buffer.
	 */
	public String loadAdsJSONFromAsset(String json) {
		String myJson = null;

		try {
			InputStream is = getAssets().open(json);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			myJson = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return myJson;
	}

	/**
	 * Returns true once any network from getAllNetworkInfo is in the CONNECTED state. A missing
	 * service, no networks or any exception all give false.
	 */
	public boolean isNetworkAvailable(Context context) {

		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm != null) {
				NetworkInfo[] allNetInfo = cm.getAllNetworkInfo();
				if (allNetInfo != null) {
					for (int i = 0; i < allNetInfo.length; i++) {
						if (allNetInfo[i].getState() == NetworkInfo.State.CONNECTED) {
							connected = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return connected;
	}

	/**
	 * When is_purchased is "yes", the ad layout is hidden and nothing is parsed. Otherwise, on
	 * first run the bundled appAds.json is parsed, cached as appAdsData and shown. The cached JSON
	 * is then parsed and shown again, in the same way whether or not a network is up.
	 */
	public void OnlineOffline() {

		String is_purchased = retrivePreferencesValues("is_purchased");

		if (is_purchased != null && !is_purchased.isEmpty() && is_purchased.equals("yes")) {
			RelativeLayout ly_adds = findViewById(R.id.ly_adds);
			ly_adds.setVisibility(View.GONE);
		}else {

		Gson gson = new Gson();
		String sharedPrefsAppAdds = retrivePreferencesValues("appAdsData");
		// retrivePreferencesValues must return non-null here, since equals is called on its
		// result.
		if (sharedPrefsAppAdds.equals("")) {
			String ads = loadAdsJSONFromAsset("appAds.json");
			ParentActivity1.appAdsResponse = gson.fromJson(ads, AppAdsResponse.class);
			setSharedPreferences("appAdsData", ads);
			showAds();
		}

		boolean isOnline = isNetworkAvailable(this);
		if (isOnline) {
			String Json = retrivePreferencesValues("appAdsData");
			ParentActivity1.appAdsResponse = gson.fromJson(Json, AppAdsResponse.class);
			showAds();

		} else {
			String Json = retrivePreferencesValues("appAdsData");
			ParentActivity1.appAdsResponse = gson.fromJson(Json, AppAdsResponse.class);
			showAds();
		}
		}
	}

	/**
	 * With two or more entries, a random one is picked. If that app is installed, the entry is
	 * deleted from the shared list and showAds runs again. For example, with 3 entries and index 2
	 * installed, index 2 is removed and the pick repeats among 2 entries. With exactly one entry,
	 * it is shown, or deleted with the layout hidden if its app is installed. With none, the
	 * layout is hidden.
	 */
	public void showAds(){
		ImageView img_icon = findViewById(R.id.img_icon);
		final TextView tv_appName = findViewById(R.id.tv_appName);
		RatingBar rt_rating = findViewById(R.id.rt_rating);

		// below line is for download button
		ImageView img_download = findViewById(R.id.img_download);
		ImageView img_close = findViewById(R.id.img_close);
		// Closing only hides the layout until the next onResume, which runs OnlineOffline and
		// shows an entry again.
		final RelativeLayout ly_ads = findViewById(R.id.ly_adds);

		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly_ads.setVisibility(View.GONE);
			}
		});

		// getPublishAppsData must not be null. Deleted entries stay gone from the static
		// ParentActivity1 response until OnlineOffline parses the JSON again.
		int count = ParentActivity1.appAdsResponse.getPublishAppsData().size();
		int myNum = 0;
		if (count > 1) {
			Random rand = new Random();
			myNum = rand.nextInt(count);
			if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(myNum).getAppPackage())) {
				ly_ads.setVisibility(View.GONE);
				ParentActivity1.appAdsResponse.getPublishAppsData().remove(myNum);
				showAds();
			} else {

				ly_ads.setVisibility(View.VISIBLE);

				final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(myNum);
				tv_appName.setText(publishAppsDatum.getAppName());
				Picasso.with(getApplicationContext())
						.load(publishAppsDatum.getIconLink())
						.placeholder(R.drawable.ic_playstore)
						.into(img_icon);

				ly_ads.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the store app through the market URI. If no activity handles it,
						// the catch opens the web store page instead.
						Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW);
							browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
							startActivity(browserIntent);
						}
					}
				});
			}
		} else {
			if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {
				myNum = 0;
				if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(myNum).getAppPackage())) {
					ly_ads.setVisibility(View.GONE);
					ParentActivity1.appAdsResponse.getPublishAppsData().remove(myNum);
				} else {

					ly_ads.setVisibility(View.VISIBLE);
					final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(myNum);
					tv_appName.setText(publishAppsDatum.getAppName());
					Picasso.with(getApplicationContext())
							.load(publishAppsDatum.getIconLink())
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
								Intent browserIntent = new Intent(Intent.ACTION_VIEW);
								browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
								startActivity(browserIntent);
							}
						}
					});
				}
			} else {
				ly_ads.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Scans every installed application for an exact package-name match. A null myPackage matches
	 * nothing, because equals(null) is false.
	 */
	public boolean isAppInstaled(String myPackage) {

		final PackageManager pm = getPackageManager();
		boolean installed = false;
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);

		int count = packages.size();
		for (int i = 0; i < count; i++) {

			ApplicationInfo packageInfo = packages.get(i);
			String packagename = packageInfo.packageName;

			if (packagename != null && !packagename.isEmpty()) {
				if (packagename.equals(myPackage)) {// if installed
					installed = true;
					break;
				}
			}
		}

		if (installed)
			return true;

		else
			return false;

	}

	@Override
	protected void onResume() {
		// OnlineOffline runs on every resume, so a fresh entry is picked each time the screen
		// returns to the foreground.
		super.onResume();

		OnlineOffline();
	}
}
