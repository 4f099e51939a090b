/*
 * Shows a list of ringtones loaded from a link passed in the launching intent, plays them in an
 * embedded playlist player, and lets the user download one and set it as the system ringtone,
 * notification sound or alarm. getRingtonesList shows a cached JSON response and then the network
 * response, and showData turns either into three index-aligned lists (entries, row names, playlist
 * audio) that the list's click handlers index by row position. A long press or a tap on a settings
 * row opens a type dialog; the choice passes through checkVersion for permissions, then
 * downloadFiles, then one of two set-sound methods picked by Android version. The activity also
 * shows an interstitial, a Unity banner and a cross-promotion card, which is rebuilt from stored
 * or bundled ad JSON on every resume.
 */
package com.belvitor.ringtones;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.gson.Gson;
import com.belvitor.Model.AllApisLinksResponse.AllApisLinksResponse;
import com.belvitor.Model.AllApisLinksResponse.ApiLink;
import com.belvitor.Model.AppAdsResponse.AppAdsResponse;
import com.belvitor.Model.AppAdsResponse.PublishAppsDatum;
import com.belvitor.Model.RashidFunctionResponse.RashidFunction;
import com.belvitor.Model.RashidFunctionResponse.RashidFunctionResponse;
import com.belvitor.Model.RingtonesResponse.Ringtones;
import com.belvitor.apis.SharepeepApi;
import com.belvitor.interfaces.VolleyResponse;
import com.squareup.picasso.Picasso;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SirensActivity extends ParentActivity implements View.OnClickListener, JcPlayerManagerListener {
    /**
     * Rebuilt on each normal row tap so the tapped row is passed in as the highlighted one, and
     * also rebuilt by showData.
     */
    ListenAdapter adapter;
    /**
     * Row titles in display order; showData keeps index i here matched to index i in
     * rashidFunctionArrayList and jcAudios.
     */
    ArrayList<String> ringtoneNames = new ArrayList<>();
    ListView listView;
    /**
     * Row chosen by the last performLongClick; onActivityResult later reads it to build the
     * ringtone file name.
     */
    int position;
    ImageView imageViewRateApp;
    ImageView imageViewShareApp;
    int index;

    ArrayList<ApiLink> apiLinks = new ArrayList<>();
    ArrayList<Ringtones> ringtonesList = new ArrayList<>();
    List<String> id1 = new ArrayList<>();
    ArrayList<Integer> dataAudioList = new ArrayList<>();
    /**
     * Row passed to ListenAdapter as the highlighted one; -1 until the first normal tap, and it is
     * kept when showData rebuilds the adapter.
     */
    int myPositon = -1;
    Random r = new Random();
    /**
     * Lets the first row tap reset counterAds to zero, so counting starts from the second tap.
     */
    boolean isFirst = true;
    private JcPlayerView player;
    /**
     * Request code for the single storage request made by requestPermission;
     * onRequestPermissionsResult reacts to this code only.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
    /**
     * Parsed entries with a non-empty name and URL; click handlers read a row's download URL from
     * it by position.
     */
    ArrayList<RashidFunction> rashidFunctionArrayList = new ArrayList<>();
    /**
     * Playlist handed to the player; one entry per row, streamed from the URL or read from a local
     * copy.
     */
    ArrayList<JcAudio> jcAudios = new ArrayList<>();
    /**
     * Counts row taps from 0 to 4 and returns to 0 on the fifth: first tap 0, then 1, 2, 3, 4,
     * then 0 again.
     */
    int counterAds=0;

    /**
     * Separate player for raw resources, created by playName; every path that replaces or ends it
     * releases it first so only one native player is held.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle saveInstanceSate) {
        super.onCreate(saveInstanceSate);

        // The layout is inflated into the parent activity's content_frame; if that throws, it
        // becomes the whole content view instead.
        try {
            // check if screen is tablet
            if (isTablet(this)) {
                ViewGroup viewGroup1 = this.findViewById(R.id.content_frame);
                this.getLayoutInflater().inflate(R.layout.activity_sirens, viewGroup1, true);
            } else {
                ViewGroup viewGroup1 = this.findViewById(R.id.content_frame);
                this.getLayoutInflater().inflate(R.layout.activity_sirens, viewGroup1, true);

            }
        } catch (Exception e) {
            setContentView(R.layout.activity_sirens);
        }


        // Both views must exist before getRingtonesList runs, because showData fills listView and
        // the player from the responses.
        player = findViewById(R.id.jcplayer);
        listView = findViewById(R.id.listview);
        // The title and link extras come from the launching screen; without extras the list stays
        // empty and nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            mTitle.setText(title);
            String link = bundle.getString("link");
            getRingtonesList(link);
        }

        // showInterstitialAd comes from ParentActivity; it is called again at every
        // performLongClick.
        showInterstitialAd(this);
        // The dialog appears only when all three checks report not granted; if any one permission
        // is granted it is skipped.
        if (!hassettingPermissions() && !hasReadPermissions() && !hasWritePermissions()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Permission");
            builder.setMessage("Please allow permission to set Ringtones. Thanks");
            builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Asks for storage read/write first, then opens the system write-settings
                    // screen; RingtoneManager needs that setting to change default sounds.
                    requestAppPermissions();
                    requestsettingpermission();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        // Starts the banner load now; the banner container stays hidden until UnityBannerListener
        // reports a loaded ad.
        showUnityBanner();
        imageViewRateApp = findViewById(R.id.imageViewRating);
        imageViewShareApp = findViewById(R.id.imageViewShare);
        // Three actions are chosen by the tapped view's id: the settings id opens the type dialog,
        // the resume id pauses both players, and any other id plays that row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only maintains the tap counter; it does not affect which case below runs.
                counterAds++;
                if(isFirst)
                {
                    isFirst=false;
                    counterAds=0;
                }
                if(counterAds>=5)
                {
                    counterAds=0;
                }
                // The id belongs to the row view the adapter returns for that position, so
                // ListenAdapter decides which case a row reaches.
                switch (view.getId()) {
                    // Same path as a long press, after checking that the row has a URL.
                    case R.id.settings:
                        if (rashidFunctionArrayList != null && rashidFunctionArrayList.size() > 0) {
                            String urlOfRingtone = rashidFunctionArrayList.get(position).getRingtonesUrl();
                            if (urlOfRingtone != null && !urlOfRingtone.isEmpty()) {
                                performLongClick(position, urlOfRingtone);
                            }
                        }
                        break;
                    // Pauses both the raw-resource player, if one exists, and the playlist player,
                    // so neither keeps sounding.
                    case R.id.resume:
                        if(mediaPlayer!=null)
                        {

                            mediaPlayer.pause();
                        }
                        player.pause();
                        break;
                    default:
                        // Remembering the row lets the new adapter draw it highlighted, and
                        // showData keeps the highlight when it rebuilds.
                        myPositon = position;
                        // The first visible row and its pixel offset are saved because setAdapter
                        // scrolls back to the top; setSelectionFromTop restores the view. Example:
                        // row 7 at top -30 stays in place.
                        int index = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        adapter = new ListenAdapter(SirensActivity.this, ringtoneNames, myPositon);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                        listView.setSelectionFromTop(index, top);
                        // Works by index because showData adds exactly one playlist entry for each
                        // row it keeps.
                        player.playAudio(player.getMyPlaylist().get(position));
                        break;
                }


            }
        });
        // Returning true consumes the long press, so the normal click handler does not also run
        // for the same gesture.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (rashidFunctionArrayList != null && rashidFunctionArrayList.size() > 0) {
                    String urlOfRingtone = rashidFunctionArrayList.get(position).getRingtonesUrl();
                    if (urlOfRingtone != null && !urlOfRingtone.isEmpty()) {
                        performLongClick(position, urlOfRingtone);
                    }
                }
                return true;
            }
        });

    }


    /**
     * Handles the contact picker result (request code 1): sets the contact's custom ringtone to a
     * path built from the stored row position. Any failure, including a missing result intent or
     * cursor row, is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // check that the result is okay and
        // has result code of 1 to select a contact to set as the ringtone
        int resultOkay = RESULT_OK;
        // Only this request code is acted on; the write-settings screens opened with codes 15 and
        // 200 return here and do nothing.
        int contactSelected = 1;

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == contactSelected) {
            if (resultCode == resultOkay) {
                // build the name of the ringtone file from the selected position
                String ringtoneName = "ringtone" + position;

                // The file path is built as <external
                // storage>/media/audio/ringtones/ringtone<position>; for position 3 that ends in
                // ringtones/ringtone3.
                String ringtonePath = Environment.getExternalStorageDirectory().getPath()
                        + "/media/audio/ringtones/";

                try {
                    // get a URL of the specific contact that called this method
                    Uri uriOfContactThatCalled = data.getData();
                    //get primary key at end of uri link
                    String primaryKey = uriOfContactThatCalled.getLastPathSegment();

                    // get info about contact
                    String[] projection = new String[]{
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.Contacts.HAS_PHONE_NUMBER};

                    // retrieve info about the contact
                    Cursor phoneCursor = getContentResolver().query(
                            uriOfContactThatCalled, projection, null, null, null);

                    // move cursor to first item
                    phoneCursor.moveToFirst();

                    // retrieve the contact id, contact name, uri, and file name
                    String contactId = phoneCursor
                            .getString(phoneCursor
                                    .getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    String contactLabel = phoneCursor
                            .getString(phoneCursor
                                    .getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                    Uri contactUri = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_URI,
                            contactId);

                    // The cursor is closed only once both columns have been read; an exception
                    // before this line skips the close and goes to the catch.
                    phoneCursor.close();

                    ContentValues values = new ContentValues();

                    // Only the path string is stored in the contact row; this code does not check
                    // that the file exists there.
                    File k = new File(ringtonePath, ringtoneName);

                    // add rawContactId to values
                    values.put(ContactsContract.Data.RAW_CONTACT_ID,
                            primaryKey);

                    //add selected ringtone to values
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, k.getAbsolutePath());

                    // update the contact uri with the new information
                    getContentResolver().update(contactUri, values, null, null);

                    //announce that the ringtone has been assigned
                    Toast.makeText(this,"Ringtone assigned to: " +  contactLabel,
                            Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    // Failures are logged under this tag only, with no toast, so the user sees no
                    // message when assignment fails.
                    Log.e("Ringtone assigned", e.toString());

                }
            }
        }
    }


    /**
     * Plays raw resource n once; any earlier player is released first, and the completion listener
     * frees the new one when playback ends.
     */
    protected void playName(int n) {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // MediaPlayer.create prepares synchronously, so start can follow at once.
        mediaPlayer = MediaPlayer.create(this, n);
        mediaPlayer.start();

        // Releasing on completion and nulling the field keeps the null checks in onStop, onDestroy
        // and performLongClick accurate.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
    }


    /**
     * Used from Android M upward (the "latest" path): it registers the downloaded file with the
     * media store and makes it the default sound of the given RingtoneManager type. It returns
     * true for each of the three types unless the retry in the catch also throws, and false for
     * any other type value.
     */
    public boolean setSoundAfterDownloadForLatestVersion(int ringtone, String filepath, String createdFileName) {
        // Asks the media scanner to index the file, built from the raw concatenation of filepath
        // and createdFileName.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filepath + createdFileName)));

        File k = new File(filepath, createdFileName);

        // These three columns are shared by the ringtone and notification branches; the alarm
        // branch builds its own values1.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, createdFileName);

        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");

        try {
            // Within each branch, any row already stored for this path is deleted first, the
            // matching IS_ flag is set, and the Uri of the new row becomes the system default.
            if (RingtoneManager.TYPE_RINGTONE == ringtone) {
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                // Deleting by the DATA column matches rows added earlier for the same absolute
                // path, so repeated setting does not pile up duplicates of one file.
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});

                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

                // setActualDefaultRingtoneUri needs the write-settings permission that
                // checkVersion checks before downloading.
                RingtoneManager.setActualDefaultRingtoneUri(this, ringtone,
                        insertSound(uri, values, k)
                );
                // On Android 10+ the first insertSound call has already removed DATA from values,
                // so this insert also goes in without a path.
                insertSound(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values, k);

                Toast.makeText(this, "Ringtone Successfully Adjusted", Toast.LENGTH_LONG).show();
                // The toast and return are reached only when every call above ran without
                // throwing; otherwise the outer catch takes over.
                return true;
            }
            else if (RingtoneManager.TYPE_NOTIFICATION == ringtone) {
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                RingtoneManager.setActualDefaultRingtoneUri(this, ringtone,
                        insertSound(uri, values, k)
                );
                insertSound(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values, k);

                Toast.makeText(this, "Notification Successfully Adjusted", Toast.LENGTH_LONG).show();
                return true;
            }
            else if (RingtoneManager.TYPE_ALARM == ringtone) {
                // Alarm rows get their own values with extra size, artist and music columns, so
                // the ringtone and notification values are not reused here.
                ContentValues values1 = new ContentValues();
                values1.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
                values1.put(MediaStore.MediaColumns.TITLE, "nkDroid ringtone");
                values1.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values1.put(MediaStore.MediaColumns.SIZE, (long) createdFileName.length());
                values1.put(MediaStore.Audio.Media.ARTIST, R.string.app_name);
                values1.put(MediaStore.Audio.Media.IS_ALARM, true);
                values1.put(MediaStore.Audio.Media.IS_MUSIC, false);

                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

                try {
                    // Delete the old entry from the Media DB
                    // If the old entry is not in the database, then this
                    // operation would be ignored.
                    getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM,
                            insertSound(uri, values1, k)
                    );
                    insertSound(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values1, k);

                    Toast.makeText(this, new StringBuilder().append("Alarm set successfully"), Toast.LENGTH_LONG).show();
                } catch (Throwable e) {
                    // Any Throwable from the delete, insert or set triggers one more
                    // insert-and-set without the delete, followed by a failure toast.
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM,
                            insertSound(uri, values1, k)
                    );
                    insertSound(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values, k);
                    Toast.makeText(this, new StringBuilder().append("Alarm feature is not working"), Toast.LENGTH_LONG).show();
                }
                // This branch returns true both after the success toast and after the failure
                // toast.
                return true;
            }

        } catch (Exception ex) {
            // The outer catch repeats the insert-and-set for the same type without deleting
            // earlier rows first and shows no toast; an exception thrown here leaves the method.
            if (RingtoneManager.TYPE_RINGTONE == ringtone) {

                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                RingtoneManager.setActualDefaultRingtoneUri(this, ringtone,
                        insertSound(uri, values, k)
                );
                insertSound(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values, k);
                return true;
            } else if (RingtoneManager.TYPE_NOTIFICATION == ringtone) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                RingtoneManager.setActualDefaultRingtoneUri(this, ringtone,
                        insertSound(uri, values, k)
                );
                insertSound(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values, k);

                return true;
            } else if (RingtoneManager.TYPE_ALARM == ringtone) {
                values.put(MediaStore.Audio.Media.IS_ALARM, true);

                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                RingtoneManager.setActualDefaultRingtoneUri(this, ringtone,
                        insertSound(uri, values, k)
                );
                insertSound(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values, k);

                return true;
            }
        }

        // Reached only when ringtone matches none of the three TYPE_ constants.
        return false;

    }


    /**
     * Adds a media-store row for the sound. Android 10 and later refuse a file path in DATA, so
     * there the row is added without it and the downloaded file's bytes are written into it.
     */
    private Uri insertSound(Uri uri, ContentValues values, File k) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return getContentResolver().insert(uri, values);
        }
        values.remove(MediaStore.MediaColumns.DATA);
        Uri row = getContentResolver().insert(uri, values);
        try (OutputStream out = getContentResolver().openOutputStream(row)) {
            Files.copy(k.toPath(), out);
        } catch (IOException e) {
            // The checked exception is wrapped so callers without a throws clause can still use
            // this; setSoundAfterDownloadForLatestVersion's catch blocks receive it.
            throw new UncheckedIOException(e);
        }
        return row;
    }

    /**
     * Used below Android M. It inserts the file into the media store and sets it as the system
     * default without first deleting an earlier row, except for alarms, where an earlier row for
     * the path is deleted before the insert.
     */
    public boolean setSoundAfterDownload(int ringtone, String filepath, String createdFileName) {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filepath + createdFileName)));


        File k = new File(filepath, createdFileName);



        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, createdFileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");

        if (RingtoneManager.TYPE_RINGTONE == ringtone) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);



            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            // The Uri returned by this insert is the one set as default; the insert on the next
            // line adds a second row for the same path.
            RingtoneManager.setActualDefaultRingtoneUri(this, ringtone,
                    this.getContentResolver().insert(uri, values)
            );
            this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);

            Toast.makeText(this, "Ringtone Successfully Adjusted", Toast.LENGTH_LONG).show();
            return true;
        } else if (RingtoneManager.TYPE_NOTIFICATION == ringtone) {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            RingtoneManager.setActualDefaultRingtoneUri(this, ringtone,
                    this.getContentResolver().insert(uri, values)
            );
            this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);

            Toast.makeText(this, "Notification Successfully Adjusted", Toast.LENGTH_LONG).show();
            return true;
        } else if (RingtoneManager.TYPE_ALARM == ringtone) {
            values.put(MediaStore.Audio.Media.IS_ALARM, true);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
            RingtoneManager.setActualDefaultRingtoneUri(this, ringtone,
                    this.getContentResolver().insert(uri, values)
            );
            this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);

            Toast.makeText(this, "Alarm Successfully Adjusted", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;

    }


    /**
     * Frees the raw-resource player and the playlist player when the activity goes away; kill is
     * called without a null check, so player must have been found in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        player.kill();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // release the mediaPlayer while the activity is not visible
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onStop();
    }

    /**
     * Clears the custom ringtone of the contact with the given id by writing null into
     * CUSTOM_RINGTONE; failures are logged and the method returns true in every case.
     */
    public boolean ResetContactRingTone(String selectedID) {
        try {
            String contactId = selectedID;
            //Uri used to send operations to the specific contact
            final Uri CONTACT_URI = ContactsContract.Contacts.CONTENT_URI;
            //Used to retrieve info about the contacts
            final String RAW_CONTACT_ID = CONTACT_URI.getLastPathSegment();


            //get uri for the specific contact
            Uri contactUri = Uri.withAppendedPath(CONTACT_URI, contactId);

            // Values to be updated
            ContentValues values = new ContentValues();

            //add contactId
            values.put(ContactsContract.Data.RAW_CONTACT_ID,
                    RAW_CONTACT_ID);

            //add custom ringtone info to values
            values.putNull(ContactsContract.Contacts.CUSTOM_RINGTONE);

            //update values in the ContentResolver to remove custom ringtone info
            getContentResolver().update(contactUri, values, null, null);
            Toast.makeText(SirensActivity.this, "Ringtone is selected   " + selectedID, Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Log.e("", "ResetContactRingTone failed, Excpetion: "
                    + e.getMessage());
        }
        // A true result does not mean the update succeeded, since the catch also falls through to
        // this return.
        return true;
    }

    /**
     * Handles the rate and share image views by id; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewRating:
                // Opens this package's store page; when no app handles market: links the exception
                // is swallowed and nothing happens.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                }
                break;

            case R.id.imageViewShare:
                // The shared text is this greeting plus a Play Store web link for this package.
                String shareBody = "Hi I would like to share a new ringtone app with you: " + getString(R.string.app_name) + ":\n";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));
                break;
        }
    }


    /**
     * Gate before downloading the chosen sound: on M and later it needs storage-write permission
     * and then the write-settings permission, and only with both does it download with the
     * "latest" flag. Below M no runtime checks are made and the "old" flag is used.
     */
    public void checkVersion(int ring, int positionOfMediaFile, String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkPermission()) {
                // Without write-settings access the system screen opens and no download starts;
                // onActivityResult ignores code 15, so the user has to choose the sound again
                // afterwards.
                if (Settings.System.canWrite(this)) {
                    downloadFiles(ring, positionOfMediaFile, url, "latest");
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 15);

                }
                Log.e("value", "Permission already Granted, Now you can save image.");

            } else {

                // Only asks for storage permission; the download is not resumed when it is
                // granted, so the user repeats the choice.
                requestPermission();
            }
        } else {
            // The "old" flag makes onDownloadComplete call setSoundAfterDownload instead of the
            // media-store deleting variant.
            downloadFiles(ring, positionOfMediaFile, url, "old");
            Log.e("value", "Not required for requesting runtime permission");

        }
    }

    /**
     * Both branches send the same request for storage-write permission with
     * PERMISSION_REQUEST_CODE, showing rationale or not.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {

            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

        } else {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Reacts only to PERMISSION_REQUEST_CODE; the storage request with code 8 from
     * requestAppPermissions lands here and is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty grantResults array, as after a cancelled request, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can save image .");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Granting storage alone is not enough to set sounds, so on M and later
                        // the write-settings screen opens next if that access is still missing.
                        if (!Settings.System.canWrite(this)) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }

                } else {

                    Log.e("value", "Permission Denied, You cannot save image.");
                }
                break;
        }
    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted to this activity.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(SirensActivity.this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;
        }
    }


    /**
     * Leaves the screen the same way the back button does.
     */
    public void exitApp() {
        onBackPressed();
    }


    /**
     * Opens the "Sound Set as..." dialog for a row and stores rowPosition in the position field,
     * which the item callback and onActivityResult read later.
     */
    public void performLongClick(int rowPosition, String url) {
        // An interstitial is requested on every dialog open, before the dialog is built.
        showInterstitialAd(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The dialog callback runs later, so it reads the field and not the parameter; another
        // long press before the choice would change it.
        position = rowPosition;
        AlertDialog.Builder builder = new AlertDialog.Builder(SirensActivity.this);
        builder.setTitle("Sound Set as...");
        final ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                SirensActivity.this, android.R.layout.select_dialog_item);
        aAdapter.add("Ringtone");
        aAdapter.add("Notification");
        aAdapter.add("Alarm");

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Each item maps to one RingtoneManager type that is passed to checkVersion with the
        // stored row and its URL.
        builder.setAdapter(aAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = aAdapter.getItem(which);
                // getItem returns the same String objects added above, and equal literals are one
                // interned object, so == matches them here.
                if (strName == "Ringtone") {
                    checkVersion(RingtoneManager.TYPE_RINGTONE, position, url);
                } else if (strName == "Notification") {
                    checkVersion(RingtoneManager.TYPE_NOTIFICATION, position, url);
                } else if (strName == "Alarm") {
                    checkVersion(RingtoneManager.TYPE_ALARM, position, url);
                } else if (strName == "Contact") {
                    Intent contactIntent = new Intent(Intent.ACTION_PICK);
                    contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(contactIntent, 1);
                }


            }
        });
        builder.show();


    }

    /**
     * Requests storage read and write together with code 8, skipped below Lollipop or when both
     * are already granted.
     */
    private void requestAppPermissions() {

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        if (hasReadPermissions() && hasWritePermissions()) {
            return;
        }

        // The result arrives in onRequestPermissionsResult, which acts only on code 10, so nothing
        // follows automatically from this request.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 8); // your request code
    }

    private boolean hasReadPermissions() {

        return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasWritePermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Opens the write-settings screen with code 200 on M and later when hassettingPermissions is
     * false and the app cannot yet write system settings.
     */
    private void requestsettingpermission() {

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        if (hassettingPermissions()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 200);
            }
        }
    }

    /**
     * Checks WRITE_APN_SETTINGS; its result gates both the onCreate dialog and
     * requestsettingpermission.
     */
    private boolean hassettingPermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_APN_SETTINGS) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Adds a 320x50 banner for the "UnityBanner" placement to the adMobView container and starts
     * loading it; any exception is swallowed, leaving the container hidden.
     */
    public void showUnityBanner() {
        try {
            //GONE means no view will take up space on screen
            RelativeLayout bottomBannerView;
            bottomBannerView = findViewById(R.id.adMobView);
            // Hidden first so no empty space shows at the bottom while the ad loads or after it
            // fails.
            bottomBannerView.setVisibility(View.GONE);
            UnityBannerListener bannerListener = new UnityBannerListener(bottomBannerView);
            BannerView bannerView = new BannerView(this, "UnityBanner", new UnityBannerSize( 320, 50));
            bannerView.setListener(bannerListener);
            bottomBannerView.addView(bannerView);
            bannerView.load();

        } catch (Exception e) {

        }
    }

    /**
     * Shows the banner container only after a successful load and hides it again on failure;
     * clicks and leaving the app are not handled.
     */
    private class UnityBannerListener implements BannerView.IListener {

        RelativeLayout bottomBannerView;
        public UnityBannerListener(RelativeLayout bottomBannerView) {
            this.bottomBannerView=bottomBannerView;
        }

        /*
         *  Implementation of the IBannerListener interface.
         *
         *  Called when a banner ad has loaded.
         *
         *  @param bannerAdView the loaded banner ad View
         */
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            // Only now does the container take up space on screen.
            bottomBannerView.setVisibility(View.VISIBLE);

        }

        /*
         *  Implementation of the IBannerListener interface.
         *
         *  Called when a banner ad fails to load. The error argument holds the
         *  error information from the failure.
         *
         *  @param bannerAdView the banner ad View that failed to load
         *  @param error        error information from the failure to load
         */
        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo error) {
            bottomBannerView.setVisibility(View.GONE);


        }

        /**
         * Called when a banner View is clicked
         * on
         *
         * @param view the clicked banner View
         */
        @Override
        public void onBannerClick(BannerView view) {

        }

        /**
         * Called when the user leaves the application
         * through the banner
         *
         * @param view the banner View
         */
        @Override
        public void onBannerLeftApplication(BannerView view) {

        }
    }

    /**
     * Rebuilds SelectBayansActivity.allApisLinksResponses from the stored "all_apis_response"
     * JSON, finds the link named "appAds", and fetches it; a successful response replaces
     * ParentActivity1.appAdsResponse and is stored as "appAdsData".
     */
    public void getAddsResponse() {
        String adUrl = "";
        if (isConnected()) {
            // Prepending "" turns a null stored value into the text "null", which is why the check
            // below also rejects "null".
            String response = "" + retrivePreferencesValues("all_apis_response");
            if (response != null && !response.isEmpty() && !response.equals("null")) {
                Gson gson = new Gson();
                // APIs responses
                SelectBayansActivity.allApisLinksResponses = new ArrayList<>();
                AllApisLinksResponse allApisLinks = gson.fromJson(response, AllApisLinksResponse.class);
                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinks.getApiLinks());
            }
        } else {
            // in case of offline we use the stored response
            String response = "" + retrivePreferencesValues("all_apis_response");
            if (response != null && !response.isEmpty() && !response.equals("null")) {
                Gson gson = new Gson();
                // APIs responses
                SelectBayansActivity.allApisLinksResponses = new ArrayList<>();
                AllApisLinksResponse allApisLinks = gson.fromJson(response, AllApisLinksResponse.class);
                SelectBayansActivity.allApisLinksResponses.addAll(allApisLinks.getApiLinks());
            }

        }
        // The list is left unchanged when nothing was stored, so a list filled earlier in the
        // process can still supply the link.
        if (SelectBayansActivity.allApisLinksResponses != null && SelectBayansActivity.allApisLinksResponses.size() > 0) {
            for (int i = 0; i < SelectBayansActivity.allApisLinksResponses.size(); i++) {
                String nameOfApi = SelectBayansActivity.allApisLinksResponses.get(i).getName();
                if (nameOfApi != null && !nameOfApi.isEmpty() && nameOfApi.equals("appAds")) {
                    adUrl = SelectBayansActivity.allApisLinksResponses.get(i).getLink();
                    break;
                }
            }
        }
        if (adUrl != null && !adUrl.isEmpty()) {
            // Without an "appAds" entry, adUrl stays empty and no request is made; a failed
            // request leaves the current ad data in place.
            SharepeepApi.getAppAds(SirensActivity.this, adUrl, new VolleyResponse() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    // The raw response is stored as well, so OnlineOffline can parse it later
                    // without a network.
                    ParentActivity1.appAdsResponse = gson.fromJson(response, AppAdsResponse.class);
                    setSharedPreferences("appAdsData", response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    /**
     * Reads a bundled asset as UTF-8 text, returning null if opening or reading throws an
     * IOException.
     */
    public String loadAdsJSONFromAsset(String assetFileName) {
        String adsJSON;
        try {
            InputStream is = getAssets().open(assetFileName);
            // The buffer size comes from available() and one read call fills it, which relies on
            // the asset stream reporting its full length.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            adsJSON = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return adsJSON;
    }

    /**
     * True if any network reported by the ConnectivityManager is in the CONNECTED state; any
     * exception leaves the result false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                if (networkInfo != null) {
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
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
     * Sets ParentActivity1.appAdsResponse from the stored "appAdsData" JSON and draws the ad card,
     * first seeding that storage from the bundled appAds.json when the stored value is an empty
     * string.
     */
    public void OnlineOffline() {
        Gson gson = new Gson();
        // first run, when no ads data has been stored yet
        if (retrivePreferencesValues("appAdsData").equals("")) {
            // load the bundled ads json file
            String jsonFileData = loadAdsJSONFromAsset("appAds.json");
            ParentActivity1.appAdsResponse = gson.fromJson(jsonFileData, AppAdsResponse.class);
            setSharedPreferences("appAdsData", jsonFileData);
            showAds();
        }

        // Both branches parse the same stored JSON and call showAds, so the connection check does
        // not change the outcome.
        if (isNetworkAvailable(SirensActivity.this)) {
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        } else {
            // use the stored ads data in case of internet not available
            ParentActivity1.appAdsResponse = gson.fromJson(retrivePreferencesValues("appAdsData"), AppAdsResponse.class);
            showAds();
        }
    }

    /**
     * Fills the promotion card from ParentActivity1.appAdsResponse with an app that is not
     * installed, or hides the card when none is left; the close button only hides the card.
     */
    public void showAds() {
        ImageView appIcon = findViewById(R.id.img_icon);
        TextView appName = findViewById(R.id.tv_appName);
        RatingBar ratingBar = findViewById(R.id.rt_rating);
        ImageView download = findViewById(R.id.img_download);
        ImageView closebtn = findViewById(R.id.img_close);
        RelativeLayout ly_ads = findViewById(R.id.ly_adds);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ly_ads.setVisibility(View.GONE);
            }
        });
        // Installed apps are removed from the shared list itself, so they are skipped until
        // OnlineOffline parses the stored JSON again on the next resume.
        int size = ParentActivity1.appAdsResponse.getPublishAppsData().size();
        // With two or more entries one is picked at random; the single-entry case is handled below
        // without recursion.
        if (size > 1) {
            Random r = new Random();
            // nextInt(size) gives an index from 0 to size-1; with 3 entries the index is 0, 1 or
            // 2.
            int randomAppAds = r.nextInt(size);
            boolean isInstalled = isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(randomAppAds).getAppPackage());
            if (isInstalled) {
                ly_ads.setVisibility(View.GONE);
                // Removing the installed pick and calling again retries with one entry fewer; for
                // example, 3 entries with one installed leave 2, so recursion depth is at most the
                // list size.
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(randomAppAds);
                // The recursive call replaces the card state set above, including the GONE
                // visibility.
                showAds();
            } else {
                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(randomAppAds);
                appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_playstore).into(appIcon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(i);
                        }
                    }
                });
            }
        } else if (ParentActivity1.appAdsResponse.getPublishAppsData().size() > 0) {
            // With one entry left there is no retry: if it is installed it is removed and the card
            // stays hidden.
            boolean isInstalled = isAppInstaled(ParentActivity1.appAdsResponse.getPublishAppsData().get(0).getAppPackage());
            if (isInstalled) {
                ly_ads.setVisibility(View.GONE);
                // After this removal the list is empty, so a later call in this process goes to
                // the else branch below.
                ParentActivity1.appAdsResponse.getPublishAppsData().remove(0);
            } else {
                ly_ads.setVisibility(View.VISIBLE);
                final PublishAppsDatum publishAppsDatum = ParentActivity1.appAdsResponse.getPublishAppsData().get(0);
                appName.setText(publishAppsDatum.getAppName());
                Picasso.with(getApplicationContext()).load(publishAppsDatum.getIconLink()).placeholder(R.drawable.ic_android_black_24dp).into(appIcon);
                ly_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("market://details?id=" + publishAppsDatum.getAppPackage());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + publishAppsDatum.getAppPackage() + "&hl=en"));
                            startActivity(i);
                        }
                    }
                });
            }
        } else {
            // Reached when the list is empty.
            ly_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan of all installed applications for an exact package-name match; null or empty
     * names are skipped.
     */
    public boolean isAppInstaled(String packageName) {
        boolean installedStatus = false;
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        for (int i = 0; i < packages.size(); i++) {
            String package_name = packages.get(i).packageName;
            if (package_name != null && !package_name.isEmpty()) {
                if (package_name.equals(packageName)) {
                    installedStatus = true;
                    break;
                }
            }
        }
        return installedStatus;
    }

    /**
     * Ads are reparsed and redrawn on every resume, which also restores entries that showAds
     * removed earlier.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OnlineOffline();
    }


    /**
     * Downloads url into <external storage>/<folder_ringtone> with a file name derived from the
     * URL, then sets it as the chosen sound with the method picked by version.
     */
    public void downloadFiles(int ringtoneInt, int positionOfMediaFile, String url, final String version) {
        String downloadPath = getString(R.string.folder_ringtone);
        final String name = url.replaceAll("[htt://+/,.]", "");
        // checkIfFilePresent builds its name the same way but looks under the folder_name resource
        // instead.
        final String dirPath = new File(Environment.getExternalStorageDirectory()
                + "/" + downloadPath).getAbsolutePath();
        // Start, pause, cancel and progress callbacks do nothing visible; only completion leads
        // anywhere.
        PRDownloader.download(url, dirPath, name)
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
                        final long currProgress = progress.currentBytes;
                        final long totalProgress = progress.totalBytes;
                        long percentage = currProgress * 100 / totalProgress;

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        // "latest" comes from the M-and-later path in checkVersion; "old", or any
                        // other value, uses setSoundAfterDownload.
                        if (version != null && version.equals("latest")) {
                            setSoundAfterDownloadForLatestVersion(ringtoneInt, dirPath, name);
                        } else {
                            setSoundAfterDownload(ringtoneInt, dirPath, name);
                        }
                    }

                    // A failed download ends here without a message, and no sound is set.
                    @Override
                    public void onError(com.downloader.Error error) {

                    }
                });

    }





    /**
     * Does nothing for a null or empty link; otherwise the response is stored under
     * "ringtones_response" plus the link, so each link has its own cache key.
     */
    public void getRingtonesList(String url) {
        if (url != null && !url.isEmpty()) {
            // Show the list cached for this link at once, then replace it when the network
            // response arrives. The fresh response also overwrites that cache.
            String jsonResponse = retrivePreferencesValues("ringtones_response" + url);
            if (jsonResponse != null && !jsonResponse.isEmpty()) {
                showData(jsonResponse);
            }
            // The network request runs after the cached data is shown, so the list can change once
            // while the user looks at it.
            SharepeepApi.getQuranList(SirensActivity.this, url, new VolleyResponse() {
                @Override
                public void onResponse(String response) {
                    try {
                        setSharedPreferences("ringtones_response" + url, response);
                        showData(response);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the cached list, if one was shown, stays in place.
                    error.toString();
                }
            });
        }
    }

    /**
     * Parses a response into the entry list, the row titles and the playlist, and binds the
     * adapter and the player; any exception is swallowed and leaves the screen as it was.
     */
    public void showData(String response) {
        try {
            // The list, names and playlist are rebuilt from scratch from each response that
            // parses, so the cached and the fresh response never merge.
            Gson gson = new Gson();
            RashidFunctionResponse rashidFunctionResponse = gson.fromJson(response, RashidFunctionResponse.class);
            // Copying the parsed list lets the loop below remove entries without changing the
            // model's own list.
            rashidFunctionArrayList = new ArrayList<>(rashidFunctionResponse.getRashidFunction());
            if (rashidFunctionArrayList != null && rashidFunctionArrayList.size() > 0) {
                ringtoneNames = new ArrayList<>();
                jcAudios = new ArrayList<>();

                for (int i = 0; i < rashidFunctionArrayList.size(); i++) {
                    String ringtoneName = rashidFunctionArrayList.get(i).getRingtoneName();
                    String ringtoneUrl = rashidFunctionArrayList.get(i).getRingtonesUrl();
                    // An entry gets a list row and a playlist entry only when it has both a name
                    // and a URL; any other entry is dropped from rashidFunctionArrayList too, so a
                    // row position is the same index in the list, the playlist and this list.
                    if (ringtoneName == null || ringtoneName.isEmpty() || ringtoneUrl == null || ringtoneUrl.isEmpty()) {
                        // Decrementing i makes the next pass re-read the same index after the
                        // shift; with [A, blank, B], removing index 1 moves B to index 1, which is
                        // checked next.
                        rashidFunctionArrayList.remove(i--);
                        continue;
                    }
                    ringtoneNames.add(ringtoneName);
                    checkIfFilePresent(ringtoneName, ringtoneUrl);
                }
                if (ringtoneNames != null && ringtoneNames.size() > 0) {

                    // myPositon is passed so a refresh keeps the last tapped row highlighted.
                    adapter = new ListenAdapter(SirensActivity.this, ringtoneNames, myPositon);
                    listView.setAdapter(adapter);
                }
                if (jcAudios != null && jcAudios.size() > 0) {
                    // The playlist is replaced only when at least one audio was built; this
                    // activity is passed in as the listener for player events.
                    player.initPlaylist(jcAudios, this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Appends one playlist entry for a ringtone: from a local file when one exists under <external
     * storage>/<folder_name> with the name derived from the URL, otherwise streamed from the URL.
     */
    public void checkIfFilePresent(String name, String url) {
        try {

            String downloadPath = getString(R.string.folder_name);
            boolean isFileExist = false;
            String fileName = url.replaceAll("[htt://+/,.]", "");
            final String dirPath = new File(Environment.getExternalStorageDirectory()
                    + "/" + downloadPath).getAbsolutePath();
            final String filePaths = dirPath + "/" + fileName;
            File file = new File(filePaths);
            isFileExist = file.exists();
            // A missing local copy means the player streams the sound; an existing one is played
            // from disk.
            if (!isFileExist) {
                jcAudios.add(JcAudio.createFromURL(name, url));
            } else {
                jcAudios.add(JcAudio.createFromFilePath(name, filePaths));
            }

        } catch (Exception e) {

        }
    }

    /**
     * The player reports events here because showData passes this activity to initPlaylist; none
     * of these callbacks changes any state.
     */
    @Override
    public void onCompletedAudio() {

    }

    @Override
    public void onContinueAudio(@NotNull JcStatus jcStatus) {

    }

    @Override
    public void onJcpError(@NotNull Throwable throwable) {

    }

    @Override
    public void onPaused(@NotNull JcStatus jcStatus) {

    }

    @Override
    public void onPlaying(@NotNull JcStatus jcStatus) {

    }

    @Override
    public void onPreparedAudio(@NotNull JcStatus jcStatus) {

    }

    @Override
    public void onStopped(@NotNull JcStatus jcStatus) {

    }

    @Override
    public void onTimeChanged(@NotNull JcStatus jcStatus) {

    }
}
