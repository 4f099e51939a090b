/*
 * Shows a list of Quran entries, filling it first from JSON cached in preferences and then from a
 * network request whose address is looked up by the name "read_quran_api" in the shared API-links
 * list. Parsed data lives in public static lists (quranArrayList,
 * SelectBayansActivity.allApisLinksResponses, ParentActivity1.appAdsResponse). A progress dialog
 * opened when no cache exists is dismissed by the request's callbacks or when no link is found.
 * Tapping a row opens TabActivity with the row position; each resume also renders a promoted-app
 * card unless a purchase flag is set, and a Unity banner appears once it loads.
 */
package com.belvitor.ringtones;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvitor.Model.AllApisLinksResponse.AllApisLinksResponse;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.ReadQuranResponse.ReadQuran;
import com.belvitor.Model.ReadQuranResponse.ReadQuranResponse;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
import com.belvitor.utils.UtilsAnees;
import com.squareup.picasso.Picasso;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectQuranActivity extends ParentActivity {
	ListView listview;
	/**
	 * Static, so the parsed list outlives this activity; each parse replaces it with a new list
	 * rather than appending.
	 */
	public static ArrayList<ReadQuran> quranArrayList;

	/**
	 * Created only when no cached list exists and null otherwise, which is why every dismiss
	 * checks it first.
	 */
	ProgressDialog progress;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Inflates into the parent's content_frame; if that throws, the layout becomes the whole
		// content view instead.
		try {
			if (isTablet(this)) {
				ViewGroup ll = findViewById(R.id.content_frame);
				getLayoutInflater().inflate(R.layout.activity_select_quran, ll, true);
			} else {
				ViewGroup ll = findViewById(R.id.content_frame);
				getLayoutInflater().inflate(R.layout.activity_select_quran, ll, true);
			}

		} catch (Exception e) {
			setContentView(R.layout.activity_select_quran);
		}
		showUnityBanner();
		UtilsAnees.setStatusBarColor(this, R.color.headerColor);

		listview = findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent = new Intent(SelectQuranActivity.this, TabActivity.class);
				// The zero-based row position is passed under the key "index".
				intent.putExtra("index", position);
				// Start the next activity
				startActivity(intent);
			}

		});

		getQuranList();

		Gson gson = new Gson();

		String quranListResponse;
		if (isConnected()) {
			// Concatenating with "" turns a null preference into the text "null", which is why the
			// check below rejects "null" as well as the empty string.
			quranListResponse = "" + retrivePreferencesValues("read_quran_response");
			if ((quranListResponse != null && !quranListResponse.isEmpty()) && !quranListResponse.equals("null")) {
				gson = new Gson();
				quranArrayList = new ArrayList<>();
				// The cached list is shown at once; the request below then replaces the adapter
				// when fresh data arrives.
				ReadQuranResponse readQuranResponse = gson.fromJson(quranListResponse, ReadQuranResponse.class);
				quranArrayList.addAll(readQuranResponse.getReadQuran());
				ReadQuranAdapter adapter = new ReadQuranAdapter(SelectQuranActivity.this, quranArrayList);
				listview.setAdapter(adapter);
			}else{
				// With no cache the user sees a cancelable loading dialog until a request
				// callback, or the missing-link path in getQuranList, dismisses it.
				progress = new ProgressDialog(context);
				progress.setMessage("Loading...");
				progress.setCancelable(true);
				progress.show();
			}

			//Call API
			getQuranList();

		} else {
			// Offline, only the cache can fill the list; the adapter is set only when it parses to
			// a non-empty list, and no dialog is shown.
			quranListResponse = "" + retrivePreferencesValues("read_quran_response");
			if ((quranListResponse != null && !quranListResponse.isEmpty()) && !quranListResponse.equals("null")) {
				gson = new Gson();
				quranArrayList = new ArrayList<>();
				ReadQuranResponse readQuranResponse = gson.fromJson(quranListResponse, ReadQuranResponse.class);
				if(readQuranResponse != null && readQuranResponse.getReadQuran() != null && readQuranResponse.getReadQuran().size() > 0) {
					quranArrayList.addAll(readQuranResponse.getReadQuran());
					ReadQuranAdapter adapter = new ReadQuranAdapter(SelectQuranActivity.this, quranArrayList);
					listview.setAdapter(adapter);
				}
			}
		}
	}

	/**
	 * Rebuilds the API-links list from cached JSON, finds the first entry named "read_quran_api"
	 * and requests that link; success replaces quranArrayList, caches the body and resets the
	 * adapter, while an error only closes the dialog.
	 */
	public void getQuranList(){

		String quranListLink = "";
		String allApisLinksResponse;
		//Check is Connected
		if (isConnected()) {
			//Live Data
			allApisLinksResponse = "" + retrivePreferencesValues("all_apis_response");

			if (allApisLinksResponse != null && (!allApisLinksResponse.isEmpty()) && !allApisLinksResponse.equals("null")) {

				Gson gson = new Gson();
				SelectBayansActivity.allApisLinksResponses = new ArrayList<>();
				AllApisLinksResponse linksResponse = gson.fromJson(allApisLinksResponse, AllApisLinksResponse.class);
				SelectBayansActivity.allApisLinksResponses.addAll(linksResponse.getApiLinks());
			}
		} else {
			//Offline Data
			allApisLinksResponse = "" + retrivePreferencesValues("all_apis_response");
			if (allApisLinksResponse != null && (!allApisLinksResponse.isEmpty()) && !allApisLinksResponse.equals("null")) {
				Gson gson = new Gson();
				SelectBayansActivity.allApisLinksResponses = new ArrayList<>();
				AllApisLinksResponse linksResponse = gson.fromJson(allApisLinksResponse, AllApisLinksResponse.class);
				SelectBayansActivity.allApisLinksResponses.addAll(linksResponse.getApiLinks());
			}
		}

		// If the preference was empty, the static links list keeps whatever an earlier parse left,
		// or stays null.
		if (SelectBayansActivity.allApisLinksResponses != null) {

			if (SelectBayansActivity.allApisLinksResponses.size() > 0) {

				for (int i = 0; i < SelectBayansActivity.allApisLinksResponses.size(); i++) {
					String apiName = SelectBayansActivity.allApisLinksResponses.get(i).getName();
					// The first matching entry wins; with no match quranListLink stays empty and
					// no request is made.
					if (apiName != null && (!apiName.isEmpty()) && apiName.equals("read_quran_api")) {
						quranListLink = SelectBayansActivity.allApisLinksResponses.get(i).getLink();
						break;
					}
				}
			}
		}

		if((quranListLink != null && !quranListLink.isEmpty())) {

			SharepeepApi.getQuranList(this, quranListLink, new VolleyResponse() {
				@Override
				public void onResponse(String response) {
					// Failures while parsing or binding are swallowed, after the dialog has
					// already been dismissed.
					try {
						if (progress != null && progress.isShowing()) {
							progress.dismiss();
						}

						if (response != null) {

							Gson gson = new Gson();
							quranArrayList = new ArrayList<>();
							ReadQuranResponse readQuranResponse = gson.fromJson(response, ReadQuranResponse.class);

							quranArrayList.addAll(readQuranResponse.getReadQuran());
							// Cached only once it has parsed, so a bad body never reaches the next
							// start.
							setSharedPreferences("read_quran_response", response);
							ReadQuranAdapter adapter = new ReadQuranAdapter(SelectQuranActivity.this, quranArrayList);

							listview.setAdapter(adapter);
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					if (progress != null && progress.isShowing()) {
						progress.dismiss();
					}

					String err = error.toString();
				}
			});
		} else if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	/**
	 * The container stays hidden until the listener reports a loaded 320x50 banner for placement
	 * "UnityBanner"; any exception during setup leaves it hidden.
	 */
	public void showUnityBanner() {

		try {
			RelativeLayout bannerLayout1 = findViewById(R.id.adMobView);
			bannerLayout1.setVisibility(View.GONE);

			UnityBannerListener unityBannerListener = new UnityBannerListener(bannerLayout1);
			BannerView bottomBanner = new BannerView(this, "UnityBanner", new UnityBannerSize(320, 50));
			bottomBanner.setListener(unityBannerListener);
			bannerLayout1.addView(bottomBanner);

			bottomBanner.load();
		} catch (Exception e) {

		}
	}

	/**
	 * Toggles the banner container: visible on load, gone on failure; clicks and leaving the app
	 * are ignored.
	 */
	private class UnityBannerListener implements BannerView.IListener {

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
	 * Reads the whole asset in one read sized by available() and decodes it as UTF-8; returns null
	 * if the asset cannot be opened or read.
	 */
	public String loadAdsJSONFromAsset(String fileName) {
		String json = null;
		try {
			InputStream is = getAssets().open(fileName);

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
	 * Returns true as soon as any network reports CONNECTED; a missing service, a null array or
	 * any exception gives false.
	 */
	@SuppressLint("MissingPermission")
	public boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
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
	 * A stored "is_purchased" of "yes" hides the card. Otherwise the bundled appAds.json seeds the
	 * "appAdsData" preference on first use, and in either network state the stored JSON is parsed
	 * again into ParentActivity1.appAdsResponse, restoring any entries showAds removed earlier; on
	 * the first run showAds therefore runs twice.
	 */
	public void OnlineOffline() {

		String  isPurchased = retrivePreferencesValues("is_purchased");

		if((isPurchased != null && !isPurchased.isEmpty()) && isPurchased.equals("yes")){
			//No Ads is to be shown
			RelativeLayout ly_adds = (RelativeLayout)findViewById(R.id.ly_adds);
			ly_adds.setVisibility(View.GONE);

		}else {
			Gson gson = new Gson();

			if (retrivePreferencesValues("appAdsData").equals("")) {

				String ajsonStrnig = loadAdsJSONFromAsset("appAds.json");

				ParentActivity1.appAdsResponse = gson.fromJson(ajsonStrnig, AppAdsResponse.class);

				setSharedPreferences("appAdsData", ajsonStrnig);
				showAds();

			}

			if (isNetworkAvailable(this)) {
				ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
				showAds();

			} else {
				ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
				showAds();
			}
		}
	}

	/**
	 * Picks an app to promote from ParentActivity1.appAdsResponse and fills the card, hiding it
	 * when nothing qualifies.
	 */
	public void showAds() {
		ImageView img_icon = findViewById(R.id.img_icon);
		TextView tv_appName = findViewById(R.id.tv_appName);
		RatingBar rt_rating = findViewById(R.id.rt_rating);
		ImageView img_download = findViewById(R.id.img_download);
		ImageView img_close = findViewById(R.id.img_close);

		final RelativeLayout ly_adds = findViewById(R.id.ly_adds);

		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ly_adds.setVisibility(View.GONE);
			}
		});

		// With more than one app a random entry is tried; if it is already installed it is removed
		// from the shared list and the method recurses, so each pass shrinks the list by one.
		// Example: 3 apps with the picked one installed leaves 2, then another random pick; at 1
		// the single-app branch below takes over.
		final int apps = ParentActivity1.appAdsResponse.getPublishAppsData().size();
		if (apps > 1) {
			Random rand = new Random();

			// With apps greater than 1, randomIndex is in the range 0 to apps-1.
			int randomIndex = rand.nextInt(apps);
			final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(randomIndex);


			if (isAppInstaled(publishAppsDatum.getAppPackage())) {
				//App is installed
				ly_adds.setVisibility(View.GONE);
				ParentActivity1.appAdsResponse.getPublishAppsData().remove(randomIndex);
				showAds();
			} else {
				ly_adds.setVisibility(View.VISIBLE);
				//App is not installed
				tv_appName.setText(publishAppsDatum.getAppName());

				Picasso.with(getApplicationContext())
						.load(publishAppsDatum.getIconLink())
						.placeholder(R.drawable.ic_playstore)
						.into(img_icon);


				ly_adds.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// The store app's market URI is tried first; if no activity handles it,
						// the store's web page for the same package opens instead.
						Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
							startActivity(intent);
						}
					}
				});
			}

		} else if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {
			// The one remaining app is shown if not installed; if installed it is removed and the
			// card hidden without another attempt, leaving the list empty.
			final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);

			if (isAppInstaled(publishAppsDatum.getAppPackage())) {
				//App is installed
				ly_adds.setVisibility(View.GONE);
				ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);
			} else {
				ly_adds.setVisibility(View.VISIBLE);
				//App is not installed
				tv_appName.setText(publishAppsDatum.getAppName());

				Picasso.with(getApplicationContext())
						.load(publishAppsDatum.getIconLink())
						.placeholder(R.drawable.ic_android_black_24dp)
						.into(img_icon);


				ly_adds.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
							startActivity(intent);
						}
					}
				});
			}
		} else {
			//No Apps
			ly_adds.setVisibility(View.GONE);
		}
	}

	/**
	 * Linear scan of installed applications for an exact package-name match; null or empty names
	 * never match.
	 */
	public boolean isAppInstaled(String appPackage) {
		boolean isAppInstaled = false;
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName != null && (!packageInfo.packageName.isEmpty())
					&& packageInfo.packageName.equals(appPackage)) {
				isAppInstaled = true;
				break;
			}
		}

		return isAppInstaled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the ad data is reparsed from preferences and a new random app
		// can be chosen each time the screen returns.
		OnlineOffline();
	}
}
