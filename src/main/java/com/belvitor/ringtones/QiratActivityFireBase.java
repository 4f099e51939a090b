/*
 * Lists one reciter's surah recordings kept in Firebase Storage, plays them either from a saved
 * copy on external storage or by streaming, and downloads them on request. onCreate builds the
 * Arabic and English surah names from the intent extras and starts an asynchronous listing. That
 * listing starts one URL lookup per file, and the lookups fill linkListArrayList; the list view
 * gets its adapter only once every slot is filled. A row click goes through
 * fetchAudioUrlFromFirebase either to playMusic, which picks the saved file or a streaming Player
 * task, or to a permission check and performDownloadAction, which saves the file with DownloadFile
 * before playing it. The playback paths share one static MediaPlayer, release it before each new
 * track, and on completion move myposition to the next row, wrapping to the first. onResume also
 * fills a promotional banner from ad data kept in shared preferences.
 */
package com.belvitor.ringtones;

import android.Manifest;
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
import android.util.Log;
import android.view.LayoutInflater;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.belvitor.Adapter.CustomSuraListAdapterFirebase;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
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

public class QiratActivityFireBase extends ParentActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener {
    /**
     * Duration and current position of the current track in milliseconds, set by playAudio and
     * Player and read by UpdateSeekBarTime to show the time left.
     */
    private static double timeElapsed = 0, finalTime = 0;
    public static final String LOG_TAG = "QiraatActivity";
    /**
     * Progress dialog of the running DownloadFile task; that task's onProgressUpdate and
     * onPostExecute reach it through this field, so it must exist before the task starts, as
     * downloadMusic ensures.
     */
    ProgressDialog mProgressDialog;
    CustomSuraListAdapterFirebase adapter;
    private ListView listView;
    FirebaseStorage storage;
    /**
     * Absolute path of the last completed download, or empty after a failed one; DownloadFile
     * writes it on its worker thread and its onPostExecute reads it to decide whether to play.
     */
    String Downloaded_FileName = "";
    /**
     * URL of the row last chosen in fetchAudioUrlFromFirebase, also overwritten by each finished
     * URL lookup; onRequestPermissionsResult downloads whatever it holds once the storage
     * permission comes through.
     */
    String fireBaseAudioUrl = "";
    /**
     * Index of the current row in linkListArrayList. A row click sets it before anything plays,
     * and the completion listeners add one. playMusic and the completion listeners wrap any value
     * at or past the list size back to 0.
     */
    int myposition = 115;
    /**
     * One entry per item returned by listAll, up to the reciter's surah count;
     * fetchAudioUrlFromFirebase does nothing while this list is empty, so no row can play until
     * the listing has come back.
     */
    ArrayList<String> mp3FilesNames = new ArrayList();
    /**
     * Guards the Log.d calls in Player; with false they are skipped and only the stack traces are
     * printed.
     */
    protected static final boolean isDEBUGLOG = false;
    /**
     * Static, so one player is shared by every instance of this screen; each playback path
     * releases the previous player and sets this field to null before creating the next one.
     */
    private static MediaPlayer mediaPlayer;
    private static Handler durationHandler = new Handler();
    private static boolean playPause = false;
    /**
     * The play/pause button and seek bar are static so the static UpdateSeekBarTime runnable can
     * reach them; each new instance of the screen replaces them in onCreate.
     */
    private static ImageButton btn;
    private static SeekBar seekbar;
    /**
     * Boxed flag set to true after a successful prepare and to false when Player or playAudio
     * catches a failure; it stays null until the first attempt.
     */
    static Boolean prepared;
    private static boolean initialStage = true;
    static TextView surahmediabartotaltime, surahmediabarcurranttime;
    /**
     * Skip step in milliseconds for the next and previous buttons. From 5000 ms a press lands at
     * 7000 ms forward or 3000 ms back, clamped to the track's end or to 0.
     */
    private int forwardTime = 2000;
    ImageButton surahmediabarnext;
    ImageButton surahmediabarprevious;
    private int backwardTime = 2000;
    /**
     * Download URLs in the order listAll returned the files, so an index here matches the same
     * index in surahListArabic and engSuraList; an entry is null until its lookup finishes.
     */
    ArrayList<String> linkListArrayList;
    String directory = "";
    String title = "";
    int pos = 0;
    /**
     * Display names filled from the intent extras in the reciter's surah order; the Firebase
     * listing stops after as many files as this list holds, and the adapter reads both lists with
     * the same index as linkListArrayList.
     */
    ArrayList<String> surahListArabic = new ArrayList<>();
    ArrayList<String> engSuraList = new ArrayList<>();

    /**
     * isFirst and counterAds count row clicks. The first click sets the counter to 0, each later
     * click adds one, and it wraps to 0 on reaching 5, so six clicks leave it at 0 again.
     */
    boolean isFirst = true;
    int counterAds = 0;
    //jcplayer
      JcPlayerView jcplayerView;

    /**
     * Playlist for the JcPlayerView, one entry per listed file, built in the listing callback and
     * handed to initPlaylist there.
     */
    ArrayList<JcAudio> jcAudios=new ArrayList<>();
    private MediaPlayer mMediaplayer;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance that was registered.
     */
    PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Both branches inflate the same activity_qirat layout into the parent's
            // content_frame, so the views looked up below exist only after this step.
            if (isTablet(QiratActivityFireBase.this)) {
                ViewGroup viewGroup = findViewById(R.id.content_frame);
                LayoutInflater inflater = getLayoutInflater();
                inflater.inflate(R.layout.activity_qirat, viewGroup, true);
            } else {
                ViewGroup viewGroup = findViewById(R.id.content_frame);
                LayoutInflater inflater = getLayoutInflater();
                inflater.inflate(R.layout.activity_qirat, viewGroup, true);
            }


            //jcplayer
            jcplayerView = findViewById(R.id.jcplayer);


            UtilsAnees.setStatusBarColor(this, R.color.headerColor);

            linkListArrayList = new ArrayList<>();

            mMediaplayer = new MediaPlayer();
            mMediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            storage = FirebaseStorage.getInstance();
            // Lists the files under audio/sudais; getUrlAsync builds the same path for each file's
            // URL lookup, so the two must name the same folder.
            StorageReference listRef = storage.getReference("audio").child("sudais");
            mp3FilesNames=new ArrayList<>();
            // listAll finishes asynchronously, usually after the extras below have filled
            // surahListArabic; files past the reciter's surah count are left out.
            listRef.listAll()
                    .addOnSuccessListener(new OnSuccessListener<ListResult>() {
                        @Override
                        public void onSuccess(ListResult listResult) {

                            // Assigning a new list here throws away any URLs collected before, so
                            // every getUrlAsync callback started below fills this fresh list.
                            linkListArrayList=new ArrayList<>();
                            // counter is both the number of files taken so far and the index into
                            // surahListArabic for the current file's title.
                            int counter=0;
                            for (StorageReference item : listResult.getItems()) {
                                // With no surahs from the extras, surahListArabic is empty here,
                                // so no file is taken and the playlist stays empty.
                                if (counter >= surahListArabic.size()) {
                                    break;
                                }

                                String url= item.getDownloadUrl().toString();
                                // Names are appended in listing order, so mp3FilesNames and the
                                // null placeholders added next keep matching indexes; getUrlAsync
                                // relies on that to find each file's slot with indexOf.
                                mp3FilesNames.add(item.getName());
                                // Starts one asynchronous URL lookup per file; the lookups can
                                // finish in any order, so each fills this file's own slot.
                                linkListArrayList.add(null);
                                getUrlAsync(item.getName());
                                // The playlist URL is built from a fixed bucket prefix plus the
                                // file name instead of the looked-up download URL. counter pairs
                                // the n-th listed file with the n-th Arabic surah name, so the
                                // listing and the reciter's surah list must have the same order.
                                jcAudios.add(JcAudio.createFromURL(surahListArabic.get(counter),"https://storage.googleapis.com/YOUR_STORAGE_BUCKET.appspot.com/audio/sudais/"+item.getName()));
                                counter++;

                            }

                            // The playlist is handed over once, after the loop, and the player's
                            // notification is created right after it.
                            jcplayerView.initPlaylist(jcAudios,null);
                            jcplayerView.createNotification();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }
                    });


            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // pos arrives as a string and is parsed to an int that indexes
                // SelectRecitersListActivity.array_sort; a missing or non-numeric value throws,
                // and the catch at the end of onCreate shows the error dialog.
                pos = Integer.parseInt(extras.getString("pos"));
                title = "" + extras.getString("title");
                String suras = SelectRecitersListActivity.array_sort.get(pos).getSuras();
                // Splits the comma list, dropping spaces around each comma. For example " 1, 2
                // ,114 " trims to "1, 2 ,114" and yields 1, 2 and 114. Arrays.asList gives a
                // fixed-size list, so the loop below may replace entries with set but not add or
                // remove them.
                List<String> suraList = Arrays.asList(suras.trim().split("\\s*,\\s*"));
                ArrayList<String> surahNames = MetaDataParser.getSurahNames(this, getResources().getXml(R.xml.qurandata));
                ArrayList<String> translatedSuraNames = MetaDataParser.getTranslatedSuraNames(getResources().getXml(R.xml.qurandata));
                for (int i = 0; i < suraList.size(); i++) {
                    // Surah numbers start at 1 while the name lists start at index 0, hence the
                    // minus one: surah 1 reads index 0 of both lists.
                    int suraNumber = Integer.parseInt(suraList.get(i));
                    this.engSuraList.add("" + translatedSuraNames.get(suraNumber - 1));
                    this.surahListArabic.add("" + surahNames.get(suraNumber - 1));
                    // surah numbers are zero-padded to three digits in the file name
                    if (suraNumber < 10) {
                        // Example: surah 7 becomes the server plus "/007.mp3", 45 becomes
                        // "/045.mp3" and 114 stays "/114.mp3".
                        suraList.set(i, SelectRecitersListActivity.array_sort.get(pos).getServer() + "/" + "00" + suraList.get(i) + ".mp3");
                    } else if (suraNumber < 100) {
                        suraList.set(i, SelectRecitersListActivity.array_sort.get(pos).getServer() + "/" + "0" + suraList.get(i) + ".mp3");
                    } else {
                        suraList.set(i, SelectRecitersListActivity.array_sort.get(pos).getServer() + "/" + suraList.get(i) + ".mp3");
                    }
                }
                // Replaces the reciter entry's link list with the URLs built above; playback on
                // this screen reads linkListArrayList from Firebase instead.
                SelectRecitersListActivity.array_sort.get(pos).setLinkList(suraList);
                // mTitle comes from the parent activity and shows the title extra, which prints as
                // "null" when that extra is missing.
                mTitle.setText("" + title);
            }
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();

                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            } catch (Exception ex) {
                // A failure while replacing the player shows its exception text in a dialog and
                // lets onCreate go on.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Error!");
                alertDialog.setMessage("Encountered Exception: " + ex.toString());
                alertDialog.setNegativeButton("Cancel", null);
                final AlertDialog alert = alertDialog.create();
                alert.show();

            }

            listView = findViewById(R.id.surahList);
            Toolbar myToolbar_quran = findViewById(R.id.toolbar);
            myToolbar_quran.setNavigationIcon(R.drawable.ic_launcher);

            btn = findViewById(R.id.surahmediabarplaypause); // the button
            btn.setBackgroundResource(R.drawable.play); //set the default icon to play
            seekbar = findViewById(R.id.mSeekbar1);

            // seek to the position the user drags to
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar,
                                              int progress, boolean fromUser) {
                    // Only drags by the user seek. Progress set by UpdateSeekBarTime arrives with
                    // fromUser false and is ignored here, so the two do not feed each other.
                    if (mediaPlayer != null && fromUser) {
                        mediaPlayer.seekTo(progress);
                    }
                }
            });


            btn.setOnClickListener(pausePlay);
            surahmediabartotaltime = findViewById(R.id.surahmediabartotaltime);
            surahmediabarcurranttime = findViewById(R.id.surahmediabarcurranttime);
            // This player replaces the one created just above, which is released first, and the
            // same happens again further down; only the last one created stays referenced.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


            seekbar.setClickable(false);
            surahmediabarnext = findViewById(R.id.surahmediabarnext);
            surahmediabarprevious = findViewById(R.id.surahmediabarprevious);

            surahmediabarnext.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mediaPlayer != null) { // check if mediaplayer has been initialised first
                        // Positions are in milliseconds. At 9000 of 10000 ms a 2000 ms step would
                        // pass the duration, so the player seeks to 10000 instead.
                        int temp = mediaPlayer.getCurrentPosition();

                        if ((temp + forwardTime) <= mediaPlayer.getDuration()) { // don't seek past the end
                            mediaPlayer.seekTo(temp + forwardTime);
                        } else {
                            mediaPlayer.seekTo(mediaPlayer.getDuration());
                        }
                    }
                }
            });

            surahmediabarprevious.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mediaPlayer != null) { // check if mediaplayer has been initialised first

                        // From 1500 ms a 2000 ms step would go negative, so the player seeks to 0.
                        int temp = mediaPlayer.getCurrentPosition();
                        if ((temp - backwardTime) >= 0) { // don't seek before the start
                            mediaPlayer.seekTo(temp - backwardTime);
                        } else {
                            mediaPlayer.seekTo(0);
                        }
                    }
                }
            });

            phoneStateListener = new PhoneStateListener() {
                // Remembers whether this listener paused the player, so returning to idle resumes
                // only playback it stopped itself and not a track the user paused.
                boolean pausedForCall = false;

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // Ringing and off-hook both pause the player; the idle branch starts again a
                    // player that was paused for the call.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        //Incoming call: Pause music
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                pausedForCall = true;

                            }
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        //Not in call
                        if (mediaPlayer != null) {
                            if (pausedForCall) {
                                mediaPlayer.start();

                            }
                        }
                        // Cleared on every idle state, so a later idle without a new pause does
                        // not start the player.
                        pausedForCall = false;
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        //A call is dialing, active or on hold
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                pausedForCall = true;

                            }
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                // Registration depends on the telephony service being present; without it, calls
                // do not pause playback.
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    counterAds = counterAds + 1;
                    if (isFirst == true) {
                        isFirst = false;
                        counterAds = 0;

                    }
                    if (counterAds >= 5) {
                        counterAds = 0;


                    }
                    // Stores the clicked row before any fetch, so playMusic, playAudio and the
                    // completion listeners all continue from it.
                    myposition = i;
                    // The clicked row view's id decides the action: the download id leads to a
                    // download, any other id to playback.
                    if (view.getId() == R.id.download) {
                        fetchAudioUrlFromFirebase(i, "download");
                    } else {
                        try {
                            fetchAudioUrlFromFirebase(i, "play");

                        } catch (Exception ex) {

                        }
                    }
                }
            });


        } catch (Exception ex) {
            // A failure anywhere in setup shows the exception text in a dialog; the steps after
            // the failing one are skipped.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(QiratActivityFireBase.this);
            alertDialog.setTitle("Error!");
            alertDialog.setMessage("Encountered Exception: " + ex.toString());
            alertDialog.setNegativeButton("Cancel", null);
            final AlertDialog alert = alertDialog.create();
            alert.show();
        }

    }


    @Override
    public void onClick(View v) {
        // Opens this app's store page in a market app, falling back to the web page when no app
        // can handle the market link.
        if (v.getId() == R.id.imageview_share) {
            final Uri uri = Uri.parse("market://details?id=" + getPackageName());
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(rateAppIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")));

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen releases the shared player and clears the field, which also ends the
        // seek-bar update loop on its next run.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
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
        if (mgr != null && phoneStateListener != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // The static player is released here as well, so its audio does not continue once the
        // screen is destroyed.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();

            }

            mediaPlayer.release();
            mediaPlayer = null;


        }
    }

    private View.OnClickListener pausePlay = new View.OnClickListener() {
        public void onClick(View v) {
            // Toggles the shared player and swaps the button icon to match: while playing the
            // button shows pause, while paused it shows play.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    btn.setBackgroundResource(R.drawable.play);
                }
                else {
                    mediaPlayer.start();
                    btn.setBackgroundResource(R.drawable.pause);


                }
            } else {
                // With no player, a fresh one without a data source is created and nothing starts
                // on this click.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            }
        }
    };

    /**
     * Static runnable that redraws the seek bar and the time left every 100 ms. It reposts itself
     * only while mediaPlayer is non-null, and any exception from the player or the views ends the
     * loop without a message.
     */
    private static Runnable UpdateSeekBarTime = new Runnable() {
        public void run() {
            try {
                if (mediaPlayer != null) {
                    //get current position
                    timeElapsed = mediaPlayer.getCurrentPosition();
                    //set seekbar progress
                    seekbar.setProgress((int) timeElapsed);
                    //set time remaing
                    double timeRemaining = finalTime - timeElapsed;
                    // Shows minutes and leftover seconds without zero padding. With 125000 ms left
                    // that is 2 minutes and 125 - 120 = 5 seconds, shown as "2:5".
                    surahmediabarcurranttime.setText(String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining), TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));

                    //repeat yourself that again in 100 miliseconds
                    durationHandler.postDelayed(this, 100);
                }
            } catch (Exception ex) {

            }
        }
    };

    public void playMusic(final String link, String fileName) {
        try {
            // Wraps an index past the end to the first row; with an empty list it also becomes 0,
            // and the adapter then gets 0 as its position.
            if (myposition >= linkListArrayList.size()) {
                myposition = 0;
            }

            // Records the first visible row and its pixel offset and restores them after the new
            // adapter is set, so replacing the adapter does not scroll the list back to the top.
            int beforePosition = listView.getFirstVisiblePosition();
            final View childView = listView.getChildAt(0);
            int top = (childView == null) ? 0 : childView.getTop();

            // A new adapter is built with the current myposition, so the list reflects the row now
            // chosen.
            adapter = new CustomSuraListAdapterFirebase(this, linkListArrayList, engSuraList, surahListArabic, myposition);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            listView.setSelectionFromTop(beforePosition, top);

            String foldername = getString(R.string.folder_name);
            String filename = fileName.replaceAll("[htt://+/,.]", "");
            File file2 = new File(Environment
                    .getExternalStorageDirectory()
                    + "/" + foldername, "" + filename + ".mp3");

            if (file2.exists()) { // checking if selected file exists in sdcard or not
                String filePath = file2.getAbsolutePath();
                playAudio(filePath);
            } else {
                // Without a saved copy the URL is streamed by a Player task, but only when
                // isConnected reports a connection; otherwise an alert asks the user to check it.
                if(isConnected()){
                    Player mPlayer = new Player();
                    mPlayer.execute(link);
                }
                else{
                    UtilsAnees.AlertEdit(this, "Please check your internet connection.");
                }
               }

        } catch (Exception ex) {

        }
    }

    /**
     * Plays a local file through its file descriptor, closing the stream once the player has it.
     * If the file cannot be opened, fileInputStream stays null, getFD throws a
     * NullPointerException, and the outer catch ends the call without a message.
     */
    public void playAudio(String filePath) {


        try {
            FileInputStream fileInputStream = null;
            FileDescriptor fileDescriptor = null;
            try {
                fileInputStream = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                fileDescriptor = fileInputStream.getFD();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only a readable descriptor leads on to playback; otherwise the method returns
            // without touching the current player.
            if (fileDescriptor != null) {

                try {

                    // The old player is paused and reset only when it is playing, and released in
                    // every case before a new one is made.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mediaPlayer.reset();


                        }

                        mediaPlayer.release();
                        mediaPlayer = null;

                    }


                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    int beforePosition = listView.getFirstVisiblePosition();
                    final View childView = listView.getChildAt(0);
                    int top = (childView == null) ? 0 : childView.getTop();
                    adapter = new CustomSuraListAdapterFirebase(QiratActivityFireBase.this, linkListArrayList, engSuraList, surahListArabic, myposition);
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                    listView.setSelectionFromTop(beforePosition, top);


                    // The descriptor goes to the player before the stream is closed; prepare then
                    // runs synchronously, so the duration read just after is already known.
                    mediaPlayer.setDataSource(fileDescriptor);
                    fileInputStream.close();
                    mediaPlayer.prepare();
                    prepared = true;
                    finalTime = mediaPlayer.getDuration();
                    mediaPlayer.start();
                    playPause = true;
                    btn.setBackgroundResource(R.drawable.pause);
                    // The seek bar's range is the duration in milliseconds, matching the positions
                    // UpdateSeekBarTime sets.
                    seekbar.setMax((int) finalTime);
                    timeElapsed = mediaPlayer.getCurrentPosition();
                    //set seekbar progress
                    seekbar.setProgress((int) timeElapsed);
                    //set time remaing

                    durationHandler.postDelayed(UpdateSeekBarTime, 100);

                    initialStage = false;
                    // Total time uses the same minutes:seconds form. For example 185000 ms gives 3
                    // minutes and 185 - 180 = 5 seconds, shown as "3:5".
                    String time = String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes((long) finalTime), TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)));
                    surahmediabartotaltime.setText("" + time);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {

                            try {
                                // Moving to the next row wraps after the last one: with 10 rows,
                                // finishing row 9 plays row 0. The next track goes through
                                // fetchAudioUrlFromFirebase, so it may come from a saved file or a
                                // stream.
                                myposition = myposition + 1;
                                if (myposition >= linkListArrayList.size()) {
                                    myposition = 0;

                                }

                                fetchAudioUrlFromFirebase(myposition, "play");


                            } catch (Exception ex) {

                            }
                        }
                    });
                } catch (IOException ex) {
                    // A data-source or prepare failure only records the flag and prints the trace;
                    // the button and seek bar keep their earlier state.
                    prepared = false;
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // For request code 99 the storage permission is asked for again while it is still
            // refused; once it is granted, the URL in fireBaseAudioUrl is downloaded. context
            // comes from the parent activity.
            case 99: {

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((Activity) context),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);

                } else {

                    performDownloadAction(fireBaseAudioUrl);

                }
            }
        }
    }


    public void performDownloadAction(String downloadLink) {
        try {
            String folderName = getString(R.string.folder_name);
            String filename = downloadLink.replaceAll("[htt://+/,.]", "");
            // checking if selected file exists in sdcard or not
            File file = new File(
                    Environment.getExternalStorageDirectory() + "/"
                            + folderName, filename + ".mp3");
            Boolean fileExists = file.exists();

            // A file already on storage is sent to playMusic, which plays the saved copy.
            if (fileExists == true) { // if file exists play the audio
                playMusic(downloadLink, filename);
            } else {
                // Downloading needs mounted external storage; in any other state a not-found
                // message is shown and nothing is saved.
                Boolean isSDPresent = (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED));
                if (isSDPresent == true) { // check for sdcard existence, if
                    // exists then start downloading
                    downloadMusic(filename, downloadLink);
                } else {
                    UtilsAnees.AlertEdit(context,getString(R.string.sd_card_not_found));
                }
            }

        } catch (Exception ex) {
            // Exceptions end the action without any message to the user.
            ex.toString();
        }
    }

    /**
     * Checks again for a saved copy because DownloadFile writes to this same path; a file that is
     * already present plays at once without any download.
     */
    public void downloadMusic(final String fileName, String link) {
        String folderName = getString(R.string.folder_name);
        File file = new File(
                Environment.getExternalStorageDirectory() + "/"
                        + folderName, fileName + ".mp3");

        if (file.exists()) {

            String filePath = file.getAbsolutePath();
            playAudio(filePath);
        } else {

            if (isConnected()) {
                DownloadFile mdown = new DownloadFile();
                // The dialog is built and shown before the task starts, because the task's
                // progress and result callbacks use mProgressDialog.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setTitle(getString(R.string.download_message));
                mProgressDialog.setMessage(getString(R.string.wait));
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setProgress(0);
                // The dialog cannot be closed by back or an outside touch. Its Cancel button only
                // dismisses it; the download task keeps running and still plays the file when it
                // finishes.
                mProgressDialog.setCancelable(false);

                mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mProgressDialog.dismiss();
                    }
                });

                mProgressDialog.show();
                // The file name goes first and the URL second, the order in which DownloadFile's
                // doInBackground reads them.
                mdown.execute(fileName, link);
            } else {
                UtilsAnees.AlertEdit(context, getString(R.string.no_internet));
            }
        }
    }

    /**
     * Streams a URL. doInBackground replaces the shared player and prepares it off the main
     * thread; onPostExecute then starts it and wires up the seek bar, the labels and the
     * completion listener.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        /**
         * The buffering dialog is shown in onPreExecute and cancelled in onPostExecute.
         */
        private ProgressDialog progress = new ProgressDialog(QiratActivityFireBase.this);

        public Player() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.reset();


                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // A data-source failure is only printed here; prepare then fails on the player
                // that has no source, and the IllegalStateException catch below sets prepared to
                // false.
                try {
                    mediaPlayer.setDataSource(params[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaPlayer.prepare();

                prepared = true;

            } catch (IllegalArgumentException e) {
                prepared = false;
                if (isDEBUGLOG)
                    Log.d(LOG_TAG, "IllegalArgumentException: " + e.toString());
                e.printStackTrace();
            } catch (SecurityException e) {
                prepared = false;
                if (isDEBUGLOG)
                    Log.d(LOG_TAG, "SecurityException: " + e.toString());
                e.printStackTrace();
            } catch (IllegalStateException e) {
                prepared = false;
                if (isDEBUGLOG)
                    Log.d(LOG_TAG, "IllegalStateException: " + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                prepared = false;
                if (isDEBUGLOG)
                    Log.d(LOG_TAG, "IOException: " + e.toString());
                e.printStackTrace();
            }

            // Each caught failure sets prepared to false before this line, so the flag is always
            // assigned on every path that reaches the return.
            return prepared;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progress.setMessage("Buffering...");
            this.progress.setCancelable(false);
            this.progress.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (this.progress.isShowing()) {
                this.progress.cancel();
            }

            // Exceptions from here on end this step without a message; the buffering dialog is
            // already closed above.
            try {

                finalTime = mediaPlayer.getDuration();

                mediaPlayer.start();
                playPause = true;
                btn.setBackgroundResource(R.drawable.pause);
                seekbar.setMax((int) finalTime);
                timeElapsed = mediaPlayer.getCurrentPosition();
                //set seekbar progress
                seekbar.setProgress((int) timeElapsed);
                //set time remaing

                durationHandler.postDelayed(UpdateSeekBarTime, 100);

                initialStage = false;
                String time = String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes((long) finalTime), TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)));
                surahmediabartotaltime.setText("" + time);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    public void onCompletion(MediaPlayer mp) {

                        try {
                            // The finished player is reset before the next fetch, and the next
                            // playback path then releases it.
                            mp.reset();
                            myposition = myposition + 1;
                            if (myposition >= linkListArrayList.size()) {
                                myposition = 0;

                            }

                            fetchAudioUrlFromFirebase(myposition, "play");
                        } catch (Exception ex) {

                        }
                    }
                });
            } catch (Exception ex) {

            }
        }
    }


    /**
     * Copies a URL into the app's folder on external storage in 1 KB chunks, reporting percent
     * progress to mProgressDialog, then plays the saved file.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            String fileName = "";
            String url = "";
            try {
                fileName = sUrl[0];
                url = sUrl[1];
                URL u = new URL(url);
                URLConnection c = u.openConnection();
                c.connect();
                // The length is used only for the percentage: after 512 of 2048 bytes the task
                // publishes 512 * 100 / 2048 = 25. A reported length of 0 makes that division
                // throw, and the catch below treats it as a failed download.
                int file_size = c.getContentLength();
                String folderName = getString(R.string.folder_name);
                File file = new File(Environment
                        .getExternalStorageDirectory()
                        + "/" + folderName, fileName + ".mp3");
                // Only a missing file needs its folder created; an existing file is overwritten by
                // the output stream opened below.
                if (file.exists()) {

                } else {
                    // Create parent directories
                    file.getParentFile().mkdirs();
                }
                // The data is read through a second stream opened from the URL, separate from the
                // connection used above for the length.
                InputStream input = new BufferedInputStream(u.openStream());
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress((int) (total * 100 / file_size));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // The path is stored only after a full copy; a failed download clears it below.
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
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Runs on the main thread with the last published percentage.
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed after the download, and the file is played only when it
            // succeeded.
            if (!Downloaded_FileName.equals("")) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Rows exist only after an adapter has been set, so one is in place by the time a
                // row starts a download.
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
     * Reads the whole asset in one call sized by available(), decodes it as UTF-8, and returns
     * null when the asset cannot be read.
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
     * Returns true as soon as any network the system lists is connected; a missing service, a null
     * list or any exception gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
                if (netInfoArray != null) {
                    for (int i = 0; i < netInfoArray.length; i++) {
                        if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        return false;
    }

    public void OnlineOffline() {

        // A saved is_purchased value of yes hides the banner and skips all ad loading.
        String is_purchased = retrivePreferencesValues("is_purchased");
        if (is_purchased != null && !is_purchased.isEmpty() && is_purchased.equals("yes")) {
            RelativeLayout ly_ads = findViewById(R.id.ly_adds);
            ly_ads.setVisibility(View.GONE);
        } else {

            Gson gson = new Gson();
            // On the first run, with no saved ad data, the bundled appAds.json is parsed, saved to
            // preferences and shown; the steps below then parse the saved copy and show an ad
            // again.
            if (retrivePreferencesValues("appAdsData").equals("")) {
                String jsonFileString = loadAdsJSONFromAsset("appAds.json");
                ParentActivity1.appAdsResponse = gson.fromJson(jsonFileString, AppAdsResponse.class);
                setSharedPreferences("appAdsData", jsonFileString);
                showAds();
            }
            // Both branches do the same work, so the network state does not change which data is
            // used: the saved JSON is parsed into a fresh response each time, which replaces any
            // entries removed by earlier showAds calls.
            if (isNetworkAvailable(QiratActivityFireBase.this)) {
                ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
                showAds();
            } else {
                ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
                showAds();
            }
        }
    }

    /**
     * Shows one promoted app from ParentActivity1.appAdsResponse, skipping apps already installed.
     * With more than one entry, a random entry is tried. An installed one is removed from the
     * shared list and the method calls itself, so each round has one entry fewer, until an
     * uninstalled app is shown or at most one entry remains.
     */
    public void showAds() {
        ImageView imageViewIcon = findViewById(R.id.img_icon);
        TextView text = findViewById(R.id.tv_appName);
        final RatingBar rating = findViewById(R.id.rt_rating);
        ImageView imgDownload = findViewById(R.id.img_download);
        ImageView imgClose = findViewById(R.id.img_close);
        final RelativeLayout ly_ads = findViewById(R.id.ly_adds);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_ads.setVisibility(View.GONE);
            }
        });
        final int size = ParentActivity1.appAdsResponse.getPublishAppsData().size();

        if (size > 1) {
            // nextInt(size) gives an index from 0 to size - 1, so with 3 entries it picks 0, 1 or
            // 2.
            int randomNumber = (new Random().nextInt(size));

            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(randomNumber).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(randomNumber);
                showAds();
            } else {

                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(randomNumber);

                text.setText(publishAppsDatum.getAppName());

                Picasso.with(getApplicationContext())
                        .load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_playstore)
                        .into(imageViewIcon);

                // Tapping the banner opens the promoted app's store page in a market app, falling
                // back to the web page when none can handle the link.
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(rateAppIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en")));
                        }
                    }
                });
            }


        } else if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {
            // With exactly one entry: if that app is installed, it is removed and the banner stays
            // hidden; otherwise it is shown.
            if (isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage())) {
                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);
            } else {
                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);

                text.setText(publishAppsDatum.getAppName());

                Picasso.with(getApplicationContext())
                        .load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_android_black_24dp)
                        .into(imageViewIcon);

                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(rateAppIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en")));
                        }
                    }
                });
            }
        } else {
            // With no entries, the banner is hidden.
            ly_ads.setVisibility(View.GONE);
        }


    }

    /**
     * Walks the full list of installed applications and stops at the first whose package name
     * equals the argument; an empty or null argument never matches.
     */
    public boolean isAppInstaled(String packageName) {
        PackageManager packageManger = getPackageManager();
        List<ApplicationInfo> listInfo = packageManger.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean isAppInstalled = false;
        for (int i = 0; i < listInfo.size(); i++) {
            String temp = (listInfo.get(i).packageName);
            if (temp != null && !temp.isEmpty() && temp.equals(packageName)) {
                isAppInstalled = true;
                break;
            }
        }
        return isAppInstalled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is rebuilt each time the screen returns to the foreground.
        OnlineOffline();
    }



    /**
     * Does nothing until the listing has named at least one file. The URL at currentId is copied
     * to fireBaseAudioUrl for onRequestPermissionsResult. "play" passes the URL and its stripped
     * name to playMusic; any other action asks for storage permissions and then calls
     * performDownloadAction. A null slot or an index past the end throws inside the try and is
     * only printed.
     */
    private void fetchAudioUrlFromFirebase(int currentId,String action) {
        if (mp3FilesNames != null && mp3FilesNames.size() > 0) {
            try {
                 String selectedFile=   linkListArrayList.get(currentId);
                fireBaseAudioUrl = selectedFile.toString();
                   if(action!=null && !action.isEmpty() && action.equals("play"))
                    {
                        String url="" + selectedFile.toString();
                        playMusic(url , selectedFile.replaceAll("[htt://+/,.]", ""));
                    }
                    else{
                        Dexter.withActivity(this)
                                .withPermissions(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        String url="" +  selectedFile.toString();
                                        // Only a full grant of both permissions starts the
                                        // download; a partial or permanent denial does nothing
                                        // here.
                                        if (report.areAllPermissionsGranted()) {
                                            performDownloadAction(url);
                                        }
                                        if (report.isAnyPermissionPermanentlyDenied()) {
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Goes straight on to the system dialog without showing
                                        // any rationale first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the player passed in once it reports that it is prepared.
        mp.start();
    }


    /**
     * Looks up one file's download URL and puts it in that file's slot of linkListArrayList.
     */
    private void getUrlAsync(String item) {

        StorageReference fileRef = storage.getReference("audio").child("sudais").child(item);
        fileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                try {
                    // The last URL to arrive also becomes fireBaseAudioUrl, until a row click sets
                    // it again.
                    fireBaseAudioUrl = uri.toString();

                    String url = uri.toString();
                    // indexOf finds the first slot holding this name, so each listed name gets its
                    // URL in the slot the listing loop created for it.
                    linkListArrayList.set(mp3FilesNames.indexOf(item), url);
                    if (linkListArrayList != null) {
                        // The adapter is set only once every listed file's URL has arrived.
                        if (!linkListArrayList.contains(null)) {
                            adapter = new CustomSuraListAdapterFirebase(QiratActivityFireBase.this, linkListArrayList, engSuraList, surahListArabic, myposition);
                            listView.setAdapter(adapter);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // A failed lookup only logs and leaves that slot null, so the contains check in
                // the success path never passes and no adapter is set from these lookups.
                Log.i("TAG", exception.getMessage());


            }
        });
    }


    /**
     * Downloads into the same folder with the same stripped file name plus ".mp3", with every
     * progress and result callback left empty.
     */
    public void downloadFiles(String downloadLink) {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            try {
                                String folderName = getString(R.string.folder_name);
                                // Uses the same stripped name and folder as performDownloadAction,
                                // so a file saved here is the one playMusic later finds.
                                String filename = downloadLink.replaceAll("[htt://+/,.]", "");
                                File file = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
                                String newpath = file.getAbsolutePath();

                                // PRDownloader takes the folder path and the file name as separate
                                // arguments.
                                PRDownloader.download(downloadLink, newpath, filename + ".mp3")
                                        .build()
                                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                            @Override
                                            public void onStartOrResume() {

                                            }
                                        })
                                        .setOnPauseListener(new OnPauseListener() {
                                            @Override
                                            public void onPause() {

                                            }
                                        })
                                        .setOnCancelListener(new OnCancelListener() {
                                            @Override
                                            public void onCancel() {

                                            }
                                        })
                                        .setOnProgressListener(new OnProgressListener() {
                                            @Override
                                            public void onProgress(Progress progress) {
                                            }
                                        })

                                        .start(new OnDownloadListener() {

                                            @Override
                                            public void onDownloadComplete() {
                                            }

                                            @Override
                                            public void onError(com.downloader.Error error) {

                                            }

                                        });

                            } catch (Exception ex) {

                            }

                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
