/*
 * Shows one reciter's surahs as a list, builds an mp3 address for each, and plays the tapped one
 * from a saved local file or by streaming, with a download path that saves the file first and then
 * plays it. Every play path frees and replaces a single static MediaPlayer, which is shared with
 * the seek bar, the skip buttons, the call-state listener and a Handler-driven updater that
 * refreshes the seek bar and time labels. onCreate must fill the URL and name lists before the
 * adapter is built, and `myposition` marks the highlighted row. When a track ends, the next row
 * plays, wrapping to the first. On each resume a promoted-app banner is filled from cached JSON,
 * skipping apps already installed.
 */
package com.belvitor.ringtones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Adapter.CustomSuraListAdapterFirebase;
import com.belvitor.utils.UtilsAnees;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class QiratActivity extends ParentActivity implements View.OnClickListener {
	public static final String LOG_TAG = "QiraatActivity";
	protected static final boolean isDEBUGLOG = false;
	/**
	 * Static, so one player outlives any single instance of the screen. Each play path pauses,
	 * releases and nulls it before making a new one, so at most one is held here at a time.
	 */
	private static MediaPlayer mediaPlayer;
	/**
	 * Boxed flag that stays null until the first prepare attempt. It is set true after a
	 * successful prepare and false when playAudio or Player catches a failure.
	 */
	static Boolean prepared;
	static TextView surahmediabartotaltime, surahmediabarcurranttime;
	/**
	 * Both values are in milliseconds. finalTime comes from getDuration and is also the seek bar
	 * maximum, so progress values map directly to seek positions.
	 */
	static private double timeElapsed = 0, finalTime = 0;
	private static Handler durationHandler = new Handler();
	private static boolean playPause = false;
	private static boolean intialStage = true;
	private static SeekBar seekbar;
	private static ImageButton btn;

	// Refreshes the seek bar and the remaining time every 100 ms while a player exists
	private static Runnable updateSeekBarTime = new Runnable() {
		// Reads the position, subtracts it from finalTime and shows the rest as minutes and
		// leftover seconds without padding. For example, 125000 ms left gives 2 minutes and 125 -
		// 120 = 5 seconds, shown as "2:5". The loop ends once mediaPlayer is null, or when any
		// call throws before the re-post, because the catch does not post again.
		public void run() {
			try {
				if (mediaPlayer != null) {
					timeElapsed = mediaPlayer.getCurrentPosition();
					seekbar.setProgress((int) timeElapsed);
					double timeRemaining = finalTime - timeElapsed;
					surahmediabarcurranttime.setText(String.format("%d:%d",
							TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
							TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining)
									- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(
									(long) timeRemaining))));
					durationHandler.postDelayed(this, 100);
				}
			} catch (Exception e) {
			}
		}
	};

	ImageButton surahmediabarnext, surahmediabarprevious;
	ProgressDialog mProgressDialog;
	String Downloaded_FileName = "";
	/**
	 * Index of the row the adapter highlights and the row that playback advances from. playMusic
	 * sets it to 0 whenever it is not below the list size.
	 */
	int myposition = 115;
	ArrayList<String> linkListArrayList;
	CustomSuraListAdapterFirebase adapter;
	private ListView listView;
	/**
	 * Skip step in milliseconds for the next and previous buttons.
	 */
	private int forwardTime = 2000;
	private int backwardTime = 2000;
	String directory = "";
	String title = "";
	int pos = 0;
	ArrayList<String> surahListArabic = new ArrayList<>();
	ArrayList<String> engSuraList = new ArrayList<>();

	/**
	 * Together these make the first tap leave counterAds at 0. Later taps count 1 to 4, and the
	 * fifth after that reaches 5 and is reset to 0.
	 */
	boolean isFirst = true;
	int counterAds = 0;
	PhoneStateListener phoneListener;

	private View.OnClickListener pausePlay = new View.OnClickListener() {

		// Toggles play and pause and swaps the button icon to match. If no player exists, the tap
		// only makes a fresh player with no source, so nothing plays on that tap.
		public void onClick(View v) {

			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();

					btn.setBackgroundResource(R.drawable.play);
				} else {

					mediaPlayer.start();

					btn.setBackgroundResource(R.drawable.pause);


				}
			} else {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			if (isTablet(QiratActivity.this)) {
				ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
				QiratActivity.this.getLayoutInflater().inflate(R.layout.activity_qirat, contentFrameLayout, true);
			} else {
				ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
				QiratActivity.this.getLayoutInflater().inflate(R.layout.activity_qirat, contentFrameLayout, true);

			}
			UtilsAnees.setStatusBarColor(QiratActivity.this, R.color.headerColor);

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The key argument here must match that used in the other
				// activity
				pos = Integer.parseInt(extras.getString("pos"));
				title = "" + extras.getString("title");
				String suras = SelectRecitersListActivity.array_sort.get(pos).getSuras();

				// Splits the comma list and removes the spaces around each comma. Arrays.asList
				// gives a fixed-size list, so the loop below can replace entries with set but
				// could not add or remove any.
				List<String> urlNumberList = Arrays.asList(suras.trim().split("\\s*,\\s*"));

				ArrayList<String> suraName = MetaDataParser.getSurahNames(this, getResources().getXml(R.xml.qurandata));

				ArrayList<String> engSuraName = MetaDataParser.getTranslatedSuraNames(getResources().getXml(R.xml.qurandata));

				// Each surah number is 1-based and indexes both name lists at num - 1. The
				// original text is zero-padded to three digits by value, so "7" becomes server +
				// "/007.mp3", "45" becomes "/045.mp3" and "114" becomes "/114.mp3". Text that
				// already has a leading zero, such as "07", still gets two more and becomes
				// "/0007.mp3".
				for (int i = 0; i < urlNumberList.size(); i++) {
					int num = Integer.parseInt(urlNumberList.get(i));
					engSuraList.add("" + engSuraName.get(num - 1));
					this.surahListArabic.add("" + suraName.get(num - 1));

					if (num < 10)
						urlNumberList.set(i, SelectRecitersListActivity.array_sort.get(pos).getServer()
								+ "/00" + urlNumberList.get(i) + ".mp3");
					else if (num < 100)
						urlNumberList.set(i, SelectRecitersListActivity.array_sort.get(pos).getServer()
								+ "/0" + urlNumberList.get(i) + ".mp3");

					else
						urlNumberList.set(i, SelectRecitersListActivity.array_sort.get(pos).getServer()
								+ "/" + urlNumberList.get(i) + ".mp3");

				}
				// Stores the built URLs on the shared reciter entry, then copies them into this
				// screen's own list, which every later lookup by row uses.
				SelectRecitersListActivity.array_sort.get(pos).setLinkList(urlNumberList);
				linkListArrayList = new ArrayList<>();
				linkListArrayList.addAll(SelectRecitersListActivity.array_sort.get(pos).getLinkList());
				mTitle.setText("" + title);

			}

			// The player is static, so one left playing by an earlier instance is stopped and
			// freed here before a new one is made.
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} catch (Exception e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(QiratActivity.this);
				builder.setTitle("Error!");
				builder.setMessage("Encountered Exception: " + e.toString());
				builder.setNegativeButton("Cancel", null);
				builder.show();
			}


			listView = findViewById(R.id.surahList);

			adapter = new CustomSuraListAdapterFirebase(this, linkListArrayList, engSuraList, surahListArabic, myposition);

			listView.setAdapter(adapter);

			Toolbar toolbar = findViewById(R.id.toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_launcher);


			btn = this.findViewById(R.id.surahmediabarplaypause);
			btn.setBackgroundResource(R.drawable.play);

			seekbar = findViewById(R.id.mSeekbar1);

			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				// Only touches by the user seek. The updater's own setProgress calls arrive with
				// fromUser false, so they do not feed back into seekTo.
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					if (mediaPlayer == null) {

					} else if (mediaPlayer != null && fromUser) {
						mediaPlayer.seekTo(progress);
					}


				}
			});


			btn.setOnClickListener(pausePlay);

			surahmediabartotaltime = this.findViewById(R.id.surahmediabartotaltime);
			surahmediabarcurranttime = this.findViewById(R.id.surahmediabarcurranttime);

			// Each new player here replaces the one made above, which is released first; the
			// release block further down then frees this one and makes the player that is kept.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			seekbar.setClickable(false);

			surahmediabarnext = this.findViewById(R.id.surahmediabarnext);
			surahmediabarprevious = this.findViewById(R.id.surahmediabarprevious);
			surahmediabarnext.setOnClickListener(new View.OnClickListener() {

				// Jumps 2000 ms ahead but never past the end. For example, at 59000 of 60000 ms it
				// seeks to 60000.
				public void onClick(View v) {
					if (mediaPlayer != null) {
						int temp = mediaPlayer.getCurrentPosition();
						if ((temp + forwardTime) <= mediaPlayer.getDuration()) {
							mediaPlayer.seekTo(temp + forwardTime);
						} else {
							mediaPlayer.seekTo(mediaPlayer.getDuration());
						}
					}

				}
			});

			surahmediabarprevious.setOnClickListener(new View.OnClickListener() {

				// Jumps 2000 ms back and stops at the start. For example, at 1500 ms it seeks to
				// 0, not to -500.
				public void onClick(View v) {
					if (mediaPlayer != null) {
						int temp = mediaPlayer.getCurrentPosition();
						if ((temp - backwardTime) >= 0) {
							mediaPlayer.seekTo(temp - backwardTime);
						} else {
							mediaPlayer.seekTo(0);
						}
					}

				}
			});

			phoneListener = new PhoneStateListener() {
				// Records whether this listener did the pausing, so the end of a call resumes only
				// playback it stopped. If a call rings and is then answered, the ringing state
				// pauses and sets the flag, and at off-hook the player is no longer playing, so
				// the flag stays true until the idle state resumes playback and clears it.
				boolean pausedForCall = false;

				public void onCallStateChanged(int state, String incomingNumber) {

					if (state == TelephonyManager.CALL_STATE_RINGING) {

						if (mediaPlayer != null && mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							pausedForCall = true;
						}
					} else if (state == TelephonyManager.CALL_STATE_IDLE) {
						// Playback paused for the call resumes once the call ends.
						if (mediaPlayer != null && pausedForCall) {
							mediaPlayer.start();
						}
						pausedForCall = false;

					} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

						if (mediaPlayer != null && mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							pausedForCall = true;
						}
					}
					super.onCallStateChanged(state, incomingNumber);
				}
			};

			TelephonyManager mgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
			if (mgr != null) {
				mgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			}

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// Every tap shows an interstitial first. A row whose view id equals the download
				// id goes through the storage permission request and a download. Any other row
				// plays its URL.
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					showInterstitialAd(QiratActivity.this);
					counterAds++;

					if (isFirst) {
						isFirst = false;
						counterAds = 0;
					}
					if (counterAds >= 5) {
						counterAds = 0;
					}

				myposition = position;

					if (view.getId() == R.id.download) {
						Dexter.withActivity(QiratActivity.this)
								.withPermissions(
										android.Manifest.permission.READ_EXTERNAL_STORAGE,
										android.Manifest.permission.WRITE_EXTERNAL_STORAGE
								).withListener(new MultiplePermissionsListener() {
									@Override
									public void onPermissionsChecked(MultiplePermissionsReport report) {
										if (report.areAllPermissionsGranted()) {
											// Downloads only when both storage permissions are
											// granted. Otherwise the tap does nothing further.
											performDownloadAction(position);

										}
										report.isAnyPermissionPermanentlyDenied();
									}

									@Override
									public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
										// Continuing the request lets the system permission dialog
										// appear instead of waiting for a rationale.
										token.continuePermissionRequest();
									}
								}).check();


					} else {
						try {
							String item = "" + linkListArrayList.get(position);


							String nameVal = "" + linkListArrayList.get(position);
							// The character class removes every h, t, colon, slash, plus, comma
							// and period wherever it appears, not just the scheme. So a URL ending
							// in "/001.mp3" ends in "001mp3", and any h or t in the host is
							// dropped as well. playMusic applies the same pattern again, which
							// changes nothing on a string already stripped.
							String regex = "[htt://+/,.]";
							String nameVal_Filename = nameVal.replaceAll(regex, "");

							playMusic(item, nameVal_Filename);
						} catch (Exception e) {
						}
					}
				}
			});

		} catch (final Exception e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(QiratActivity.this);
			builder.setTitle("Error!");
			builder.setMessage("Encountered Exception: " + e.toString());
			builder.setNegativeButton("Cancel", null);
			builder.show();
		}

	}

	@Override
	public void onClick(View v) {
		// The share image opens this app's store page, and falls back to the web store page when
		// no activity handles the market scheme.
		switch (v.getId()) {
			case R.id.imageview_share:
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Intent goToMarket1 = new Intent(Intent.ACTION_VIEW);
					goToMarket1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"));
					startActivity(goToMarket1);
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The call-state listener registered in onCreate is removed with the screen.
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null && phoneListener != null) {
			mgr.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}


	/**
	 * Rebuilds the adapter with the current row so that row is highlighted, and restores the
	 * scroll by saving the first visible index and its pixel offset before setAdapter, then
	 * reapplying them. It then plays the saved file if one exists under the app folder, streams
	 * the URL when connected, or alerts when offline. All exceptions are dropped.
	 */
	public void playMusic(String url, String nameofitem) {

		try {
			if (myposition >= linkListArrayList.size()) {
				myposition = 0;
			}

			int index = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();

			adapter = new CustomSuraListAdapterFirebase(this, linkListArrayList, engSuraList, surahListArabic, myposition);

			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			listView.setSelectionFromTop(index, top);

			String dirPath = getString(R.string.folder_name);

			nameofitem = nameofitem.replaceAll("[htt://+/,.]", "");
			// Declaring that file is stored in external directory
			File file = new File(Environment.getExternalStorageDirectory() + "/" + dirPath,
					nameofitem + ".mp3");

			if (file.exists()) {

				playAudio(file.getAbsolutePath());
			} else if (isConnected()) {
				Player m = new Player();
				m.execute(url);
			} else {
				UtilsAnees.AlertEdit(QiratActivity.this, "Please check your internet connection.");
			}


		} catch (Exception e) {
		}

	}

	/**
	 * Swaps in a new player, refreshes the highlighted row, loads the file through its descriptor
	 * and prepares it synchronously, then starts playback, sets the seek bar range, starts the
	 * updater and shows the total time. For example, 185000 ms is shown as "3:5". An IOException
	 * while loading sets prepared to false, and any other failure is dropped.
	 */
	public void playAudio(String path) {
		try {

			FileInputStream fis1;
			try {
				// If the file cannot be opened, fis1 stays null, and getFD then throws a
				// NullPointerException that is caught by the outermost catch. The stream is closed
				// once the player has the descriptor.
				fis1 = new FileInputStream(path);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				fis1 = null;
			}

			FileDescriptor fd;
			try {
				fd = fis1.getFD();
			} catch (IOException e1) {
				e1.printStackTrace();
				fd = null;
			}
			if (fd != null) {

				try {
					// Reset is called only when playback is running. The release below runs either
					// way.
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						mediaPlayer.reset();
					}
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

					int index = listView.getFirstVisiblePosition();
					View v = listView.getChildAt(0);
					int top = (v == null) ? 0 : v.getTop();

					adapter = new CustomSuraListAdapterFirebase(this, linkListArrayList, engSuraList, surahListArabic, myposition);

					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
					listView.setSelectionFromTop(index, top);
					mediaPlayer.setDataSource(fd);
					fis1.close();
					mediaPlayer.prepare();
					prepared = true;

					finalTime = mediaPlayer.getDuration();
					mediaPlayer.start();
					playPause = true;
					btn.setBackgroundResource(R.drawable.pause);

					seekbar.setMax((int) finalTime);
					timeElapsed = mediaPlayer.getCurrentPosition();

					seekbar.setProgress((int) timeElapsed);
					durationHandler.postDelayed(updateSeekBarTime, 100);

					intialStage = false;

					String finalTime1 = String.format("%d:%d",
							TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
							TimeUnit.MILLISECONDS.toSeconds((long) finalTime)
									- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(
									(long) finalTime)));

					surahmediabartotaltime.setText("" + finalTime1);

					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						// Advances to the next row and wraps past the end. With three rows,
						// finishing row 2 moves to 3, which is set to 0, so the first surah plays
						// next through playMusic's local-or-stream choice.
						public void onCompletion(MediaPlayer p1) {
							try {
								myposition++;

								if (myposition < linkListArrayList.size()) {

								} else {
									myposition = 0;
								}

								String item = "" + linkListArrayList.get(myposition);

								String nameVal = "" + linkListArrayList.get(myposition);
								String regex = "[htt://+/,.]";
								String nameVal_Filename = nameVal.replaceAll(regex, "");

								playMusic(item, nameVal_Filename);
							} catch (Exception e) {
							}
						}
					});

				} catch (IOException e) {
					e.printStackTrace();
					prepared = false;
				}

			}

		} catch (Exception e) {
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == 99) {
			if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) context,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
						99);

			} else {

				performDownloadAction(myposition);

			}
		}


	}

	/**
	 * Plays the row if its file is already saved, downloads it when external storage is mounted,
	 * or alerts that no card was found. The file name is stripped with the same pattern as
	 * everywhere else, so the download and the later existence check point to the same path.
	 * Exceptions are dropped.
	 */
	public void performDownloadAction(int localPosition) {
		try {
			String surahUrl;
			String dirPath = getString(R.string.folder_name);
			surahUrl = linkListArrayList.get(localPosition);
			String nameofitem = linkListArrayList.get(localPosition);
			nameofitem = nameofitem.replaceAll("[htt://+/,.]", "");
			// Declaring that file is stored in external directory
			File file = new File(Environment.getExternalStorageDirectory() + "/" + dirPath,
					nameofitem + ".mp3");

			if (file.exists()) {
				playMusic(surahUrl, nameofitem);
			} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				downloadMusic(nameofitem, surahUrl);
			} else {
				UtilsAnees.AlertEdit(context, getString(R.string.sd_card_not_found));
			}
		} catch (Exception e) {
			e.toString();
		}

	}

	/**
	 * The first argument is the stripped file name and the second is the download URL, and they
	 * reach the task in that order. A file that already exists is played at once without a
	 * download.
	 */
	public void downloadMusic(String nameofitem, String nameVal) {
		String dirPath = getString(R.string.folder_name);
		final File file = new File(Environment.getExternalStorageDirectory() + "/" + dirPath,
				nameofitem + ".mp3");

		if (file.exists()) {
			playAudio(file.getAbsolutePath());
		} else if (isConnected()) {
			DownloadFile downloadFile = new DownloadFile();
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setTitle(getString(R.string.download_message));
			mProgressDialog.setMessage(getString(R.string.wait));
			mProgressDialog.setIndeterminate(false);
			// The percentage runs 0 to 100 and cannot be dismissed with back. The Cancel button
			// only closes the dialog: the task keeps running and still plays the file when it
			// finishes.
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setProgress(0);
			mProgressDialog.setCancelable(false);

			mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mProgressDialog.dismiss();
				}
			});
			mProgressDialog.show();
			downloadFile.execute(nameofitem, nameVal);
		} else {
			UtilsAnees.AlertEdit(context, getString(R.string.no_internet));

		}

	}


	/**
	 * Runs the transfer off the UI thread and writes the outcome into the outer
	 * Downloaded_FileName field. onPostExecute reads that field rather than its parameter, and
	 * both carry the same value.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();


		}

		@Override
		protected String doInBackground(String... sUrl) {

			String fileName = sUrl[0];
			String nameVal_Download = sUrl[1];


			try {
				URL url = new URL(nameVal_Download);
				URLConnection connection = url.openConnection();
				connection.connect();
				// getting file length
				int lengthOfFile = connection.getContentLength();

				String dirPath = getString(R.string.folder_name);
				File file = new File(Environment.getExternalStorageDirectory() + "/" + dirPath,
						fileName + ".mp3");
				// Creates the app folder on first use so that FileOutputStream can create the
				// file.
				if (!file.exists()) {
					file.getParentFile().mkdirs();
				}
				// The bytes come from a second stream opened on the URL. The connection above is
				// used only to read the length.
				InputStream input = new BufferedInputStream(url.openStream());

				// Output stream to write file

				OutputStream output = new FileOutputStream(file);

				// Reads 1024 bytes at a time and reports progress after each chunk.
				byte data[] = new byte[1024];

				long total = 0;

				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called

					publishProgress((int) ((total * 100) / lengthOfFile));

					// writing data to file
					output.write(data, 0, count);

				}
				output.flush();
				// closing streams
				output.close();
				input.close();

				// Set only after the file is fully written; a failed download clears it below.
				Downloaded_FileName = file.getAbsolutePath();
			} catch (Exception e) {
				e.toString();
				// A failed download leaves no partial file, and no earlier path is played.
				new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name), fileName + ".mp3").delete();
				Downloaded_FileName = "";
			}
			return Downloaded_FileName;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

			// setting progress percentage
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String string) {
			// Playback happens only when a path was recorded; the dialog is dismissed either way.
			if (!Downloaded_FileName.equals("")) {

				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}

				adapter.notifyDataSetChanged();
				playAudio(Downloaded_FileName);
			} else if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

		@Override
		protected void onCancelled() {

		}

	}

	/**
	 * Streams a URL: it shows a non-cancelable "Buffering..." dialog, prepares a new player off
	 * the UI thread, then starts playback and wires the same UI updates and auto-advance as
	 * playAudio. If setDataSource fails, its exception is only printed, so prepare then throws and
	 * prepared ends false.
	 */
	class Player extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progress = new ProgressDialog(QiratActivity.this);

		public Player() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setMessage("Buffering...");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected Boolean doInBackground(String... strings) {

			try {

				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					mediaPlayer.reset();
				}
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


				try {
					mediaPlayer.setDataSource(strings[0]);
				} catch (IOException e) {

					e.printStackTrace();
				}
				mediaPlayer.prepare();
				prepared = true;
			} catch (IllegalArgumentException e) {
				prepared = false;
				e.printStackTrace();
			} catch (SecurityException e) {
				prepared = false;
				e.printStackTrace();
			} catch (IllegalStateException e) {
				prepared = false;
				e.printStackTrace();
			} catch (IOException e) {
				prepared = false;
				e.printStackTrace();
			}

			return prepared;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			if (progress.isShowing()) {
				progress.cancel();
			}
			try {
				finalTime = mediaPlayer.getDuration();
				mediaPlayer.start();
				playPause = true;
				btn.setBackgroundResource(R.drawable.pause);

				seekbar.setMax((int) finalTime);
				timeElapsed = mediaPlayer.getCurrentPosition();

				seekbar.setProgress((int) timeElapsed);
				durationHandler.postDelayed(updateSeekBarTime, 100);

				intialStage = false;

				String finalTime1 = String.format("%d:%d",
						TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
						TimeUnit.MILLISECONDS.toSeconds((long) finalTime)
								- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(
								(long) finalTime)));

				surahmediabartotaltime.setText("" + finalTime1);

				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					// Same wrap-around advance as in playAudio: after the last row, myposition
					// returns to 0.
					public void onCompletion(MediaPlayer p1) {
						try {
							myposition++;

							if (myposition < linkListArrayList.size()) {

							} else {
								myposition = 0;
							}

							String item = "" + linkListArrayList.get(myposition);

							String nameVal = "" + linkListArrayList.get(myposition);
							String regex = "[htt://+/,.]";
							String nameVal_Filename = nameVal.replaceAll(regex, "");

							playMusic(item, nameVal_Filename);
						} catch (Exception e) {
						}
					}
				});

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads the asset in one read sized by available() and decodes it as UTF-8. It returns null
	 * when opening or reading throws an IOException.
	 */
	public String loadAdsJSONFromAsset(String data) {
		String json = null;
		try {
			InputStream is = getAssets().open(data);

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
	 * Returns true as soon as any network reports CONNECTED, and false when there is no manager,
	 * no info, or an exception is thrown.
	 */
	public boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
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
		} catch (Exception ignored) {
		}
		return false;
	}

	/**
	 * On first use, the preference is empty, so the bundled JSON is stored and shown once. After
	 * that, both branches parse the stored preference, so the network state does not change which
	 * data is used. Because this runs on every resume, each resume parses a fresh copy and picks a
	 * new app.
	 */
	public void OnlineOffline() {
		Gson gson = new Gson();

		if (retrivePreferencesValues("appAdsData").equals("")) {
			String adsresponse = loadAdsJSONFromAsset("appAds.json");
			ParentActivity1.appAdsResponse = gson.fromJson(adsresponse, AppAdsResponse.class);
			setSharedPreferences("appAdsData", adsresponse);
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

	/**
	 * Picks a random entry when there are several. If that app is installed, the entry is removed
	 * and the method calls itself on the shorter list, so the recursion ends by the time one entry
	 * or none is left. For example, with three entries and an installed pick, it retries with two.
	 * A single remaining entry is shown unless it is installed, in which case it is removed and
	 * the banner hidden. An empty list hides the banner.
	 */
	public void showAds() {
		ImageView imgIcon = findViewById(R.id.img_icon);
		TextView tvAppName = findViewById(R.id.tv_appName);

		RatingBar rating = findViewById(R.id.rt_rating);
		ImageView imgDownload = findViewById(R.id.img_download);
		ImageView imgClose = findViewById(R.id.img_close);
		RelativeLayout ly_ads = findViewById(R.id.ly_adds);
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ly_ads.setVisibility(View.GONE);
			}
		});


		int size = ParentActivity1.appAdsResponse.getPublishAppsData().size();
		if (size > 1) {
			Random generator = new Random();
			int loc = generator.nextInt(size);
			if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(loc).getAppPackage())) {
				ly_ads.setVisibility(View.GONE);
				// Removes the entry from the shared parsed list, so the entry stays gone only
				// until the next resume parses the JSON again.
				ParentActivity1.appAdsResponse.getPublishAppsData().remove(loc);
				showAds();
			} else {
				ly_ads.setVisibility(View.VISIBLE);
				final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(loc);

				tvAppName.setText(publishAppsDatum.getAppName());

				Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_playstore)
						.into(imgIcon);

				ly_ads.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							Intent goToMarket1 = new Intent(Intent.ACTION_VIEW);
							goToMarket1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
							startActivity(goToMarket1);
						}
					}
				});
			}

		} else {
			if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {
				if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage())) {
					ly_ads.setVisibility(View.GONE);
					ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);

				} else {
					ly_ads.setVisibility(View.VISIBLE);
					final PublishAppsDatum publishAppsDatum1 = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);

					tvAppName.setText(publishAppsDatum1.getAppName());

					Picasso.with(getApplicationContext()).load(publishAppsDatum1.getIconLink()).placeholder(R.drawable.ic_android_black_24dp)
							.into(imgIcon);

					ly_ads.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							Uri uri = Uri.parse("market://details?id=" + publishAppsDatum1.getAppPackage());
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							try {
								startActivity(goToMarket);
							} catch (ActivityNotFoundException e) {
								Intent goToMarket1 = new Intent(Intent.ACTION_VIEW);
								goToMarket1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum1.getAppPackage() + "&hl=en"));
								startActivity(goToMarket1);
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
	 * Scans the installed applications one by one, skips entries with a null or empty package
	 * name, and stops at the first exact match.
	 */
	public boolean isAppInstaled(String apkPkgName) {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		boolean installed = false;
		for (int i = 0; i < packages.size(); i++) {
			ApplicationInfo packageInfo = packages.get(i);
			if (packageInfo.packageName == null || packageInfo.packageName.isEmpty()) {

				continue;
			} else if (packageInfo.packageName.equals(apkPkgName)) {
				installed = true;
				break;

			}

		}
		return installed;
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnlineOffline();
	}
}
