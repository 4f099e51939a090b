/*
 * Shows the list of naats for a name passed in the launching intent and plays them one at a time
 * through a single static MediaPlayer. The list is first read from JSON cached in preferences
 * under "naat_" plus the %20-encoded name. Whenever the name is non-empty, getNaatsList also
 * fetches it again, and its callback rebuilds the adapter. A tapped row is either saved by
 * DownloadFile after storage permission is granted, which then plays it, or handed to playMusic.
 * playMusic plays a local copy with playAudio when one exists and otherwise streams the URL with
 * the Player task. Both start paths replace the previous player, start the 100 ms seek-bar loop,
 * and on completion advance myposition and call playMusic again. On resume, a promo banner is
 * filled from cached or bundled ad JSON.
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvitor.Model.AllApisLinksResponse.AllApisLinksResponse;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.NaatsListResponse.Naat;
import com.belvitor.Model.NaatsListResponse.NaatsListResponse;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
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
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Of the views whose listener is this activity, onClick acts only on the share image view; the
 * player buttons and list rows use their own listeners set up in onCreate.
 */
public class PlayNaatActivity extends ParentActivity implements View.OnClickListener {
    CustomNaatListAdapter adapter;
    protected static final boolean isDEBUGLOG = false;
    ArrayList<Naat> naatDetailArrayList;
    private ListView listView;
    private ProgressDialog progress;

    /**
     * Written by DownloadFile.doInBackground and read by its onPostExecute: the absolute path of
     * the saved file on success, or "" when the download threw.
     */
    String Downloaded_FileName="";
    /**
     * Index of the current item in naatDetailArrayList. It is passed to each new
     * CustomNaatListAdapter, set on every row tap, incremented by the completion listeners, and
     * reset to 0 by playMusic when it is at or past the list size.
     */
    int myposition=115;
    /**
     * Skip step, in milliseconds, for the next button: 2000 ms moves playback 2 seconds forward.
     */
    private int forwardTime = 2000;
    private int backwardTime = 2000;
    /**
     * Static, so the one player outlives any single activity instance and is shared with the
     * static updateSeekBarTime runnable; every path that starts a new track releases it before
     * replacing it.
     */
    private static MediaPlayer mediaPlayer;
    private static SeekBar seekbar;
    /**
     * Both are in milliseconds: finalTime is the duration of the current track and timeElapsed is
     * its last read position, and the seek bar's max and progress use the same unit.
     */
    private static double timeElapsed = 0, finalTime = 0;

    /**
     * Static so the static updateSeekBarTime runnable can write to them without an activity
     * reference.
     */
    static TextView surahmediabartotaltime;
    static TextView   surahmediabarcurranttime;
    int pos=0;
    /**
     * Set true after prepare() succeeds and false when preparation throws; Player.doInBackground
     * returns it as its result.
     */
    static Boolean prepared;
    /**
     * Makes the first row tap reset counterAds to 0 instead of counting it.
     */
    boolean isFirst=true;
    /**
     * Posts updateSeekBarTime every 100 ms while a track plays.
     */
    private static Handler durationHandler = new Handler();


    private static boolean playPause = false;

    private static boolean intialStage = true;
    ImageButton surahmediabarprevious;
    ImageButton surahmediabarnext;
    /**
     * Counts row taps and wraps at 5: taps 1 to 6 leave it at 0, 1, 2, 3, 4, then 5 which resets
     * to 0; showInterstitialAd is called on every tap whatever this count is.
     */
    int counterAds=0;
    public static final String LOG_TAG = "QiraatActivity";
    /**
     * Play/pause button; its background is switched between the toplay and pause drawables to show
     * the state.
     */
    private static ImageButton btn;
    /**
     * Raw "name" extra, with spaces kept, handed to each CustomNaatListAdapter; the %20-encoded
     * form is used only for the cache key and the request.
     */
    String title="";
    /**
     * Kept in a field so onDestroy can unregister the same listener with LISTEN_NONE.
     */
    PhoneStateListener phoneStateListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {

            // Both branches inflate activity_qirat into the parent's content_frame, so the tablet
            // check does not change the layout.
            if (isTablet(this)) {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_qirat, contentFrameLayout, true);

            } else {
                ViewGroup contentFrameLayout = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_qirat, contentFrameLayout, true);

            }

            UtilsAnees.setStatusBarColor(this,R.color.headerColor);
            // Shown only while the list is fetched with no cached copy; both getNaatsList
            // callbacks dismiss it.
            progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.setCancelable(true);
            mTitle.setText("Listen Naat");
            listView = findViewById(R.id.surahList);

            Bundle extras=getIntent().getExtras();
            naatDetailArrayList=new ArrayList<>();
            if(extras!=null){

                // A missing "pos" extra becomes the string "null", and parseInt then throws; the
                // outer catch shows the error dialog, and the rest of the setup (player, buttons
                // and list listener) is skipped.
                pos=Integer.parseInt(""+extras.getString("pos"));
                 // Because of the "" prefix, title is never null, and a missing extra gives the
                 // text "null", so the check below passes in that case too.
                 title = "" + extras.getString("name");

                if(title !=null && !title.isEmpty()){
                    Gson gson=new Gson();
                    // Spaces become %20 for both the cache key and the request, e.g. "Sample Name"
                    // gives key "naat_Sample%20Name".
                    String newTitle = title.replaceAll(" ", "%20");
                    String json=retrivePreferencesValues("naat_"+newTitle);
                    if(json!=null && !json.isEmpty()){


                        // A cached list is shown at once. A parse error is ignored and leaves the
                        // list empty until the network response arrives.
                        try{
                            naatDetailArrayList=new ArrayList<>();
                            NaatsListResponse detailResponse= gson.fromJson(json, NaatsListResponse.class);
                            naatDetailArrayList.addAll(detailResponse.getNaats());
                            adapter = new CustomNaatListAdapter(this,naatDetailArrayList,myposition,title);
                            listView.setAdapter(adapter);
                        }catch (Exception e){

                        }

                    }else{

                        // With no cache, the loading dialog is shown only when connected; offline,
                        // a toast is shown instead, and the request below is still sent.
                        if(progress!=null && !progress.isShowing()){

                            if(isConnected()){
                                progress.show();
                            }else{
                                showToast("Please check your Internet Connection. Thanks","long");
                            }


                        }
                    }

                    // Called whether or not a cached list was shown, so the list and the cache are
                    // replaced when the response arrives.
                    getNaatsList(newTitle);




                }
            }

            try
            {
                // Releases any player left over from an earlier instance of this activity, since
                // the field is static, before creating a new one.
                if(mediaPlayer!=null && mediaPlayer.isPlaying())
                    mediaPlayer.pause();


                if (mediaPlayer != null)
                {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }


                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            catch(Exception ex)
            {
                // Any exception while replacing the player is reported in a dialog with its text,
                // and setup continues.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(PlayNaatActivity.this);
                alertDialog.setTitle("Error!");
                alertDialog.setMessage("Encountered Exception: " + ex.toString());
                alertDialog.setNegativeButton("Cancel", null);
                alertDialog.show();
            }

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_launcher);
            btn = findViewById(R.id.surahmediabarplaypause);
            btn.setBackgroundResource(R.drawable.toplay);

            seekbar = findViewById(R.id.mSeekbar1);
            // Only user drags seek the player, so the runnable's own setProgress calls do not feed
            // back into seekTo; progress is in milliseconds because the max is set to the
            // duration.
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mediaPlayer != null && fromUser) {
                        mediaPlayer.seekTo(progress);

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            btn.setOnClickListener(pausePlay);

            surahmediabartotaltime = findViewById(R.id.surahmediabartotaltime);
            surahmediabarcurranttime= findViewById(R.id.surahmediabarcurranttime);


            // This player is released and replaced a few lines further down before anything uses
            // it; the one made above is released first.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Disables clicking on the seek bar; dragging it still seeks through the listener
            // above.
            seekbar.setClickable(false);

            surahmediabarnext= findViewById(R.id.surahmediabarnext);
            surahmediabarprevious= findViewById(R.id.surahmediabarprevious);

            // Skips forward by forwardTime, clamped to the duration: at 59000 ms in a 60000 ms
            // track, 61000 is past the end, so it seeks to 60000.
            surahmediabarnext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {

                        int temp = (int) mediaPlayer.getCurrentPosition();

                        if ((temp + forwardTime) <= mediaPlayer.getDuration()) {
                            mediaPlayer.seekTo(temp + forwardTime);
                        } else {
                            mediaPlayer.seekTo(mediaPlayer.getDuration());
                        }

                    }
                }
            });
            // Skips back by backwardTime, clamped at 0: at 1500 ms, 1500 − 2000 is negative, so it
            // seeks to 0.
            surahmediabarprevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        int temp = (int) mediaPlayer.getCurrentPosition();

                        if ((temp - backwardTime) >= 0) {
                            mediaPlayer.seekTo(temp - backwardTime);
                        } else {
                            mediaPlayer.seekTo(0);
                        }

                    }
                }
            });


            phoneStateListener = new PhoneStateListener() {
                // Set when a call paused playback, so playback resumes once the call ends.
                boolean pausedByCall;

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // Ringing and off-hook both pause a playing track; idle resumes only if one of
                    // those two states did the pausing.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        //Incoming call: Pause music
                        if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            pausedByCall = true;
                        }
                    } else if(state == TelephonyManager.CALL_STATE_IDLE) {
                        //Not in call
                        if(mediaPlayer!=null && pausedByCall)
                            mediaPlayer.start();
                        // Cleared on every idle state, so a later call's end does not restart a
                        // track the user paused.
                        pausedByCall = false;
                    } else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        //A call is dialing, active or on hold
                        if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            pausedByCall = true;
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            // The listener stays registered until onDestroy; with no telephony service it is
            // skipped and calls do not affect playback.
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            if(telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }


            if(mediaPlayer!=null && mediaPlayer.isPlaying())
                mediaPlayer.pause();


            if (mediaPlayer != null)
            {
                mediaPlayer.release();
                mediaPlayer = null;
            }


            // This idle player, with no data source, is the one in place when setup ends;
            // playAudio and Player each release and replace it before playing.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    // Called on every tap, before the counter logic below runs.
                    showInterstitialAd(PlayNaatActivity.this);

                    counterAds=counterAds+1;
                    if(isFirst){
                        isFirst=false;
                        counterAds=0;
                    }
                    if(counterAds>=5){
                        counterAds=0;
                    }
                    // Stored before branching, so onRequestPermissionsResult and the completion
                    // listeners work from the tapped row.
                    myposition=position;


                    // The download path runs only when the clicked row's view has the download id;
                    // any other tap plays the item.
                    if (view.getId() == R.id.download){

                        // Both storage permissions must be granted before performDownloadAction
                        // runs; if either is denied, nothing happens for this tap.
                        Dexter.withActivity(PlayNaatActivity.this)
                                .withPermissions(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if(report.areAllPermissionsGranted()){

                                   performDownloadAction(position);
                                }


                                report.isAnyPermissionPermanentlyDenied();
                            }
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token){
                                // Continues the request so the system permission dialog is shown
                                // again after a rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();


                    }else{


                        try {
                            String musicurl = "" + naatDetailArrayList.get(position).getUrl().replaceAll(" ", "%20");
                            String file_name = "" + "" + naatDetailArrayList.get(position).getUrl().replaceAll(" ", "%20");
                            file_name = file_name.replaceAll("[htt://+/,]", "");

                            // Any exception while building the URL or starting playback is
                            // swallowed, and the tap does nothing.
                            playMusic(musicurl, file_name);

                        }catch (Exception e){

                        }

                    }


                }



            });


        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Error!");
            alertDialog.setMessage("Encountered Exception: " + ex.toString());
            alertDialog.setNegativeButton("Cancel", null);
            alertDialog.show();
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_share:
                // Opens the app's own store page through the market scheme and falls back to the
                // web store page when no app handles that scheme.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent myAppLinkToShare = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToShare);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()
                            + "&hl=en"));
                    startActivity(intent);
                }
                break;

        }

    }


    /**
     * Releases the static player, so playback stops on back and the next instance starts from a
     * fresh player.
     */
    public void onBackPressed() {

        if (mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.pause();

        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;

        }

        super.onBackPressed();

    }
    /**
     * Only delegates, so playback continues while the activity is in the background.
     */
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the call listener first, so a call state change after destruction cannot restart
     * playback, then releases the player.
     */
    protected void onDestroy() {
        super.onDestroy();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && phoneStateListener != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if(mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.pause();

        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * url is streamed when no local copy exists. file_name is looked up under folder_name in
     * external storage, and a local copy there takes priority over streaming.
     */
    public void playMusic(String musicurl, String file_name) {

        try {
            // Keeps myposition within the list before it is handed to the adapter; an empty list
            // still sets it to 0.
            if(myposition>=naatDetailArrayList.size()){
                myposition=0;
            }
            // Saves the first visible row and its pixel offset, rebuilds the adapter with the new
            // myposition, then restores both, so the list does not jump back to the top.
            int pos = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            adapter = new CustomNaatListAdapter(PlayNaatActivity.this,naatDetailArrayList,myposition,title);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            listView.setSelectionFromTop(pos, top);
            File music;
            String folder_name = getString(R.string.folder_name);
            // Names from callers are already stripped, so this second pass changes nothing; it
            // applies the same rule to any name passed in unstripped.
            file_name = file_name.replaceAll("[htt://+/,]", "");
            music = new File(Environment.getExternalStorageDirectory() + "/" + folder_name, file_name);
            if(music.exists()){

                playAudio(music.getAbsolutePath());

            }else {

                // Offline with no local copy, an alert is shown and nothing plays.
                if (isConnected()) {

                    Player streamPlayer = new Player();
                    streamPlayer.execute(musicurl);

                } else {

                    UtilsAnees.AlertEdit(PlayNaatActivity.this, "Please check your internet connection.");
                }

            }
        }catch (Exception e){

        }


    }

    /**
     * Plays a local file synchronously on the calling thread. It opens the file, swaps in a fresh
     * player and refreshes the list, then prepares and starts. If the file cannot be opened, the
     * outer catch ends the method without playing.
     */
    public void playAudio(String mAudioUri) {

        try {

            FileInputStream in = null;
            try {
                in = new FileInputStream(mAudioUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            FileDescriptor fd = null;
            try {
                fd = in.getFD();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fd == null)
                return;

            try {


                // The current player is stopped and released before the new one is made, so only
                // one player is ever live.
                if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.reset();

                }

                if (mediaPlayer != null)
                {
                    mediaPlayer.release();
                    mediaPlayer = null;

                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Same scroll-preserving adapter rebuild as in playMusic.
                int pos = listView.getFirstVisiblePosition();
                View v = listView.getChildAt(0);
                int top = (v == null) ? 0 : v.getTop();
                adapter = new CustomNaatListAdapter(PlayNaatActivity.this,naatDetailArrayList,myposition,title);
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
                listView.setSelectionFromTop(pos, top);
                // The player is given the descriptor before the stream is closed.
                mediaPlayer.setDataSource(fd);
                in.close();

                // A blocking prepare, run on the main thread for local files; streamed URLs are
                // prepared in Player instead.
                mediaPlayer.prepare();
                prepared=true;
                finalTime = mediaPlayer.getDuration();
                mediaPlayer.start();
                playPause = true;
                btn.setBackgroundResource(R.drawable.pause);
                seekbar.setMax((int) finalTime);
                timeElapsed = mediaPlayer.getCurrentPosition();
                seekbar.setProgress((int) timeElapsed);
                // Starts the 100 ms loop that moves the seek bar and updates the remaining-time
                // label.
                durationHandler.postDelayed(updateSeekBarTime, 100);
                intialStage =false;
                // Minutes and leftover seconds with no zero padding: 185000 ms gives 3 minutes and
                // 185 − 180 = 5 seconds, shown as "3:5".
                String hms_end = String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)));
                surahmediabartotaltime.setText(""+hms_end);

                // Advances to the next item and wraps to the first after the last. With 3 items
                // and myposition 2, it becomes 3, which is not below 3, so myposition and n both
                // become 0 and item 0 plays.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        try{

                            myposition = myposition + 1;
                            int n = 0;

                            if (myposition < naatDetailArrayList.size()) {
                                n = myposition;

                            } else {
                                myposition = 0;
                            }

                            String musicurl = ""+ naatDetailArrayList.get(n).getUrl().replaceAll(" ", "%20");
                            String file_name = "" + "" + naatDetailArrayList.get(n).getUrl().replaceAll(" ", "%20");
                            file_name = file_name.replaceAll("[htt://+/,]", "");
                            playMusic(musicurl, file_name);

                        }catch (Exception e){

                        }


                    }
                });




            } catch (IOException e) {
                // setDataSource or prepare threw, so the track is marked as not prepared and
                // nothing starts.
                e.printStackTrace();
                prepared = false;

            }
        }catch (Exception e){

        }


    }




    /**
     * Re-posts itself every 100 ms while a player exists and shows the remaining time. For
     * example, 60000 ms into a 185000 ms track it shows 125000 ms as "2:5". The chain stops once
     * the player field is null or a call throws.
     */
    private static Runnable updateSeekBarTime = new Runnable() {
        public void run() {


            try {
                if (mediaPlayer != null) {
                    //get current position
                    timeElapsed = mediaPlayer.getCurrentPosition();
                    //set seekbar progress
                    seekbar.setProgress((int) timeElapsed);

                    double  timeRemaining = finalTime - timeElapsed;
                    surahmediabarcurranttime.setText(String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining), TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));

                    //repeat yourself that again in 100 miliseconds
                    durationHandler.postDelayed(this, 100);
                }
            }catch (Exception e){
                //Do nothing
            }

        }
    };

    /**
     * Prepares a stream on a background thread, because prepare() on a URL blocks until buffering
     * is done, and starts playback back on the UI thread.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        /**
         * A separate "Buffering..." dialog from the activity's loading dialog; it cannot be
         * cancelled and closes only in onPostExecute.
         */
        private ProgressDialog progress = new ProgressDialog(PlayNaatActivity.this);

        /**
         * Releases the previous player first so two tracks never overlap. If setDataSource throws,
         * it is only logged, and the later prepare then throws IllegalStateException, which sets
         * prepared to false.
         */
        @Override
        protected Boolean doInBackground(String... surahUrl) {
            try {

                if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.reset();
                }

                if (mediaPlayer != null)
                {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mediaPlayer.setDataSource(surahUrl[0]);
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
            // The result is prepared as set just above: true only when prepare() returned without
            // throwing.
            return prepared;
        }

        /**
         * If preparation did not succeed, the player calls below throw, and the catch leaves the
         * controls as they were.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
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
                intialStage =false;
                String hms_end = String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)));
                surahmediabartotaltime.setText(""+hms_end);

                // Same advance-and-wrap rule as the listener in playAudio, then playMusic chooses
                // between a local copy and streaming for the next item.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        try{

                            myposition = myposition + 1;
                            int n = 0;

                            if (myposition < naatDetailArrayList.size()) {
                                n = myposition;

                            } else {
                                myposition = 0;
                            }

                            String musicurl = "" + naatDetailArrayList.get(n).getUrl().replaceAll(" ", "%20");
                            String file_name = "" + "" + naatDetailArrayList.get(n).getUrl().replaceAll(" ", "%20");
                            file_name = file_name.replaceAll("[htt://+/,]", "");
                            playMusic(musicurl, file_name);

                        }catch (Exception e){

                        }

                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Buffering...");
            progress.setCancelable(false);
            progress.show();
        }
    }


    /**
     * Toggles between pause and start and swaps the button drawable to match. With no player, it
     * only creates an idle one, and nothing plays until a row is tapped.
     */
    private View.OnClickListener pausePlay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    btn.setBackgroundResource(R.drawable.toplay);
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


    /**
     * Handles request code 99, which this method itself issues again: it keeps requesting write
     * permission until it is granted, then downloads the item at myposition.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 99:
            {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            99);

                }else {

                    performDownloadAction(myposition);

                }
                break;
            }

        }
    }

    /**
     * Builds the URL and stripped file name the same way as a row tap. An existing file is played
     * through playMusic, and otherwise the file is downloaded only when external storage is
     * mounted. Exceptions are swallowed.
     */
    public void performDownloadAction(int position){

        try{
            String folder_name = getString(R.string.folder_name);
            String musicurl = "" + naatDetailArrayList.get(position).getUrl().replaceAll(" ", "%20");
            String file_name = "" + naatDetailArrayList.get(position).getUrl().replaceAll(" ", "%20").replaceAll("[htt://+/,]", "");
            File music = new File(Environment.getExternalStorageDirectory() + "/" + folder_name, file_name);
            if (music.exists()) {

                playMusic(musicurl, file_name);

            } else {

                Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// check sd card is there or not
                if (isSDPresent) {

                    downloadMusic(file_name, musicurl);

                } else {

                    UtilsAnees.AlertEdit(context, getString(R.string.sd_card_not_found));
                }
            }


        }catch (Exception e){
            e.toString();
        }

    }
    /**
     * Created by downloadMusic and shared with DownloadFile, which updates its progress and
     * dismisses it after a successful download.
     */
    ProgressDialog mProgressDialog;
    /**
     * Plays an existing file directly. When connected, it shows a 0–100 horizontal progress dialog
     * and starts DownloadFile with the file name first and the URL second. The dialog's Cancel
     * button only dismisses the dialog, and the task keeps running and still plays the file when
     * done.
     */
    public void downloadMusic(String audiofile, String musicurl) {

        String folder_name = getString(R.string.folder_name);
        File music = new File(Environment.getExternalStorageDirectory() + "/" + folder_name, audiofile);
        if (music.exists()) {

            playAudio(music.getAbsolutePath());

        } else if (isConnected()) {

            DownloadFile downloadFile = new DownloadFile();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle(getString(R.string.download_message));
            mProgressDialog.setMessage(getString(R.string.wait));
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setProgress(0);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {

                            mProgressDialog.dismiss();

                        }

                    } catch (Exception ex) {
                    }
                }
            });
            mProgressDialog.show();
            downloadFile.execute(audiofile, musicurl);
        } else {

            UtilsAnees.AlertEdit(context, getString(R.string.no_internet));
        }

    }


    /**
     * params[0] is the file name under the app folder and params[1] is the URL. On success it
     * returns the absolute path. On failure it sets Downloaded_FileName to "" and returns that.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... params) {

            // File name first and URL second, in the order downloadMusic passes them.
            String file_name = params[0];
            String file_url = params[1];
            try {
                // This first connection is used only for the content length; the bytes are read
                // through a second stream opened below.
                URL url = new URL(file_url);
                URLConnection conection = url.openConnection();
                conection.connect();
                // Getting file length
                int lenghtOfFile = conection.getContentLength();
                String folder_name = getString(R.string.folder_name);
                File music = new File(Environment.getExternalStorageDirectory() + "/" + folder_name, file_name);

                // Creates the app folder on first use, so the FileOutputStream below can create
                // the file.
                if (!music.exists()) {

                    music.getParentFile().mkdirs();

                }

                // Input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream());
                // Output stream to write file
                OutputStream output = new FileOutputStream(music);

                // Copies 1 KB at a time. Progress is total × 100 / length, so 50000 of 200000
                // bytes gives 25. A length of 0 makes the division throw, and the catch reports
                // failure.
                byte data[] = new byte[1024];
                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

                // The field, not the return value, is what onPostExecute checks.
                Downloaded_FileName = music.getAbsolutePath();

            } catch (Exception e) {
                e.toString();
                Downloaded_FileName = "";
            }
            return Downloaded_FileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
            super.onProgressUpdate(progress);
            // Takes the percentage from doInBackground and shows it on the shared dialog.
            mProgressDialog.setProgress(progress[0]);
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {

            // Checks the field instead of file_url. On failure nothing here runs, so the dialog
            // stays open until its Cancel button is pressed.
            if (!Downloaded_FileName.equals("")) {
                if (mProgressDialog.isShowing()) {

                    mProgressDialog.dismiss();

                }
                // Refreshes the rows before playback starts from the saved path.
                adapter.notifyDataSetChanged();
                playAudio(Downloaded_FileName);


            }

        }

        @Override
        protected void onCancelled() {

        }
    }



    /**
     * Rebuilds SelectBayansActivity.allApisLinksResponses from the cached "all_apis_response"
     * JSON; the connected and offline branches do the same thing. It then takes the link of the
     * first entry named "appAds" and fetches it. The response is stored in
     * ParentActivity1.appAdsResponse and cached as "appAdsData".
     */
    public void getAddsResponse(){


        if (isConnected()) {

            // The "" prefix turns a null preference into the text "null", which the check below
            // rejects along with "".
            String all_apis_response=""+retrivePreferencesValues("all_apis_response");

            if(all_apis_response!=null && !all_apis_response.isEmpty() && !all_apis_response.equals("null")){

                Gson gson=new Gson();
                SelectBayansActivity.allApisLinksResponses=new ArrayList<>();
                AllApisLinksResponse allApisLinksResponse= gson.fromJson(all_apis_response, AllApisLinksResponse.class);
                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());

            }

        } else {
            String all_apis_response=""+retrivePreferencesValues("all_apis_response");

            if(all_apis_response!=null && !all_apis_response.isEmpty() && !all_apis_response.equals("null")){

                Gson gson=new Gson();
                SelectBayansActivity.allApisLinksResponses=new ArrayList<>();
                AllApisLinksResponse allApisLinksResponse= gson.fromJson(all_apis_response, AllApisLinksResponse.class);
                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinksResponse.getApiLinks());

            }
        }

        String appAdsRequestURL="";
        // Only the first entry named "appAds" is used; with none, appAdsRequestURL stays "" and no
        // request is sent.
        if(SelectBayansActivity.allApisLinksResponses!=null && SelectBayansActivity.allApisLinksResponses.size()>0){

            for(int i=0;i<SelectBayansActivity.allApisLinksResponses.size();i++){

                String name=SelectBayansActivity.allApisLinksResponses.get(i).getName();

                if(name!=null && !name.isEmpty()){

                    if(name.equals("appAds")){

                        appAdsRequestURL =SelectBayansActivity.allApisLinksResponses.get(i).getLink();
                        break;

                    }
                }
            }
        }


        if (appAdsRequestURL != null && !appAdsRequestURL.isEmpty()) {

            SharepeepApi.getAppAds(this, appAdsRequestURL, new VolleyResponse() {
                @Override
                public void onResponse(String result) {

                    Gson gson = new Gson();
                    ParentActivity1.appAdsResponse = gson.fromJson(result, AppAdsResponse.class);
                    setSharedPreferences("appAdsData", result);
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

        }


    }

    /**
     * Reads the whole asset in one read, sizing the buffer from available(), and decodes it as
     * UTF-8; returns null on IOException.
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
     * True when any network ConnectivityManager reports is in the CONNECTED state; a missing
     * service or any exception gives false.
     */
    public  boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }

        } catch (Exception error) {
        }
        return false;
    }

    /**
     * Seeds the "appAdsData" cache from the bundled appAds.json when it is empty, and shows the
     * banner. Both branches below then parse the cache again and show the banner, so on first run
     * showAds runs twice.
     */
    public void OnlineOffline() {

        Gson gson=new Gson();

        String pref_data_ads = retrivePreferencesValues("appAdsData");

        if(pref_data_ads.equals("")){

            String appAdsJSONstring = loadAdsJSONFromAsset("appAds.json");
            ParentActivity1.appAdsResponse = gson.fromJson(appAdsJSONstring, AppAdsResponse.class);
            setSharedPreferences("appAdsData",appAdsJSONstring);
            showAds();

        }
        if(isNetworkAvailable(PlayNaatActivity.this)){
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        }else {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        }
    }
    /**
     * Fills the promo banner from ParentActivity1.appAdsResponse. Installed apps are removed from
     * that shared list, so they drop out only until OnlineOffline parses the cache again on the
     * next resume.
     */
    public void showAds(){

        ImageView img_icon = findViewById(R.id.img_icon);
        TextView tv_appName = findViewById(R.id.tv_appName);
        RatingBar rt_rating = findViewById(R.id.rt_rating);
        ImageView img_download = findViewById(R.id.img_download);
        ImageView img_close = findViewById(R.id.img_close);
        final RelativeLayout ly_ads=findViewById(R.id.ly_adds);


        // Closing only hides the banner for this screen; the next showAds call can show it again.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_ads.setVisibility(View.GONE);
            }
        });

        final int totalCount;

        totalCount = ParentActivity1.appAdsResponse.getPublishAppsData().size();

        // With more than one entry, a random one is picked. If it is installed, it is removed and
        // the method retries on the shorter list, e.g. 3 entries with the picked one installed
        // leaves 2 and picks again.
        if(totalCount>1){

            Random rand = new Random();

            int n = rand.nextInt(totalCount);

            if(isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(n).getAppPackage())){

                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(n);
                showAds();

            }else{

                ly_ads.setVisibility(View.VISIBLE);
                final  PublishAppsDatum publishAppsDatum=ParentActivity1.appAdsResponse.getPublishAppsData().get(n);
                tv_appName.setText(publishAppsDatum.getAppName());

                // Loads the icon with Picasso, showing the Play Store placeholder until it
                // arrives.
                Picasso.with(this)
                        .load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_playstore)
                        .into(img_icon);

                // A tap opens the store page for the promoted package, with the web page used when
                // the market scheme is not handled.
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent myAppLinkToShare = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToShare);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(intent);
                        }


                    }
                });

            }

        }else  if(ParentActivity1.appAdsResponse.getPublishAppsData().size()>0){

            // With exactly one entry, an installed app is removed and the banner hidden, without a
            // retry.
            if(isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage())){

                ly_ads.setVisibility(View.GONE);
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);

            }else {

                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                tv_appName.setText(publishAppsDatum.getAppName());
                Picasso.with(this)
                        .load(publishAppsDatum.getIconLink())
                        .placeholder(R.drawable.ic_android_black_24dp)
                        .into(img_icon);

                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent myAppLinkToShare = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToShare);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(intent);
                        }



                    }
                });
            }

        }else {
            ly_ads.setVisibility(View.GONE);
        }

    }
   /**
    * Scans the installed applications for an exact package-name match and skips null or empty
    * names.
    */
   public  boolean isAppInstaled(String packageName){

        boolean found = false;
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i=0;i<packages .size();i++) {

            String pName=packages.get(i).packageName;
            if(pName!=null && !pName.isEmpty()){

                if(pName.equals(packageName)){

                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the banner is rebuilt from the cached ad data each time the
        // screen returns.
        OnlineOffline();

    }

/**
 * Expects a title already encoded with %20. The response is cached under "naat_" plus that title,
 * and the list is rebuilt from it. Errors leave the current list as it is and dismiss any loading
 * dialog.
 */
public void getNaatsList(String title){

        // onCreate already passes the encoded name, so this replace has no spaces left to change;
        // it covers callers that pass a raw name.
        final String finalTitle = title.replaceAll(" ", "%20");
        SharepeepApi.getNaatsList(PlayNaatActivity.this, finalTitle, new VolleyResponse() {
            @Override
            public void onResponse(String result) {

                try {
                    // Dismissal is wrapped in its own try, so a dialog error cannot stop the list
                    // from being rebuilt.
                    if (progress != null && progress.isShowing()) {

                        progress.dismiss();

                    }
                } catch (Exception e) {
                }

                Gson gson = new Gson();

                NaatsListResponse naatsListResponse = gson.fromJson(result, NaatsListResponse.class);
                // Replaces the list reference, so later taps and completion listeners index the
                // fresh list.
                naatDetailArrayList = new ArrayList<>(naatsListResponse.getNaats());
                // Cached only once it has parsed.
                setSharedPreferences("naat_" + finalTitle,result);
                // Passes the activity's raw title field, not the encoded parameter, so the adapter
                // gets the same title as in onCreate.
                adapter = new CustomNaatListAdapter(PlayNaatActivity.this,naatDetailArrayList,myposition,PlayNaatActivity.this.title);
                listView.setAdapter(adapter);


            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // The error is not shown to the user; the list keeps whatever was cached or is
                // left empty.
                error.toString();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

            }
        });
    }

}
