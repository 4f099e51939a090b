/*
 * Shows one download row per link, with the sura number, the Arabic and English names, a play icon
 * and a download icon, and lets each row start, pause, resume or cancel a download of its link.
 * getView binds a recycled ViewHolder to a link. It looks up that link's download id in the static
 * downloadIds map and sets the button label from the downloader's status. downloadFiles starts a
 * download whose callbacks update the holder only while it still shows the same link, and removes
 * the map entry when the download ends. The local file name is derived from the link the same way
 * in both methods, so the downloaded icon depends on the two staying in step.
 */
package com.belvitor.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.belvitor.ringtones.R;
import com.belvitor.utils.UtilsAnees;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CustomSuraListAdapterFirebase extends BaseAdapter {
    String Downloaded_FileName = "";
    int downloadId;
    private Context context;
    ArrayList<String> surahListArabic;
    ArrayList<String> engSuraList;
    /**
     * Index of the row that gets the resume icon; nothing in this class changes it after
     * construction.
     */
    private int playingPosition;
    private ArrayList<String> linkListArrayList;

    ProgressDialog mProgressDialog;
    /** Running or paused download ids by link, so a row acts on its own item's download. */
    private static HashMap<String, Integer> downloadIds = new HashMap<>();


    /**
     * The link, English name and Arabic name lists are read at the same index, so they must be at
     * least as long as linkListArrayList; the row at playingPosition gets the resume icon.
     */
    public CustomSuraListAdapterFirebase(Context context, ArrayList<String> linkListArrayList, ArrayList<String> engSuraList, ArrayList<String> surahListArabic, int playingPosition) {
        this.context = context;
        this.surahListArabic = surahListArabic;
        this.engSuraList = engSuraList;
        this.playingPosition = playingPosition;
        this.linkListArrayList = linkListArrayList;
    }

    @Override
    public int getCount() {
        // The row count comes from the link list alone; the two name lists are read at the same
        // positions.
        return linkListArrayList.size();
    }


    @Override
    public Object getItem(int position) {
        // The item is the row's link string, and the id is just the position.
        return linkListArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so a holder bound to another link takes this link's download id
        // and state below.
        ViewHolder holder = null;
        String link = linkListArrayList.get(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_download_item, null);
            holder = new ViewHolder();
            holder.buttonOne = convertView.findViewById(R.id.buttonOne);
            holder.buttonCancelOne = convertView.findViewById(R.id.buttonCancelOne);
            holder.textViewProgressOne = convertView.findViewById(R.id.textViewProgressOne);
            holder.progressBarOne = convertView.findViewById(R.id.progressBarOne);
            holder.txtSuraNum = convertView.findViewById(R.id.num);
            holder.txtSuraName = convertView.findViewById(R.id.suraname);
            holder.txtTranslatedSuraName = convertView.findViewById(R.id.translatedsuraname);
            holder.play = convertView.findViewById(R.id.play);
            holder.download = convertView.findViewById(R.id.download);
            holder.ly_bg = convertView.findViewById(R.id.ly_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only a change of link resets the row, so rebinding the same link keeps the progress and
        // labels the listeners have set. For example, a holder showing link A that is recycled for
        // link B takes B's stored id, or 0 if B has none. It then shows "Pause", "Resume" or
        // "Start" according to that id's status.
        if (!link.equals(holder.link)) {
            holder.link = link;
            holder.downloadIdOne = downloadIds.containsKey(link) ? downloadIds.get(link) : 0;
            Status status = PRDownloader.getStatus(holder.downloadIdOne);
            holder.buttonOne.setText(status == Status.RUNNING ? "Pause" : status == Status.PAUSED ? "Resume" : "Start");
            holder.buttonOne.setEnabled(true);
            holder.progressBarOne.setProgress(0);
            holder.textViewProgressOne.setText("");
        }
        // Numbers are 1-based: position 0 shows "1.".
        holder.txtSuraNum.setText(String.valueOf(position + 1) + ".");


        // The asset font is applied only on API 13 and below, and it is loaded again on every
        // bind; on newer versions the layout's typeface stays.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Typeface alif = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
            holder.txtSuraName.setTypeface(alif);
        }

        // Final copy so the click listeners below can capture the holder bound at this position.
        final ViewHolder holder1 = holder;

        holder.buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running download is paused and the button stays enabled; the pause callback
                // then relabels it "Resume".
                if (Status.RUNNING == PRDownloader.getStatus(holder1.downloadIdOne)) {
                    PRDownloader.pause(holder1.downloadIdOne);
                    return;
                }

                // Otherwise the button is disabled and the bar spins until the start-or-resume
                // callback enables the button again.
                holder1.buttonOne.setEnabled(false);
                holder1.progressBarOne.setIndeterminate(true);
                holder1.progressBarOne.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

                if (Status.PAUSED == PRDownloader.getStatus(holder1.downloadIdOne)) {
                    PRDownloader.resume(holder1.downloadIdOne);
                    return;
                }
                // When the download is neither running nor paused, a new one is started for this
                // position's link.
                downloadFiles(holder1, linkListArrayList.get(position), context);
            }

        });


        holder1.buttonCancelOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener set in downloadFiles then removes the map entry and resets
                // the row to "Start".
                PRDownloader.cancel(holder1.downloadIdOne);
            }
        });


        // The Arabic name gets a fixed Arabic prefix; both name lists need an entry at this
        // position.
        holder.txtSuraName.setText("سورة " + surahListArabic.get(position));

        holder.txtTranslatedSuraName.setText("" + engSuraList.get(position));

        // Both branches of the inner check set the same icon, so only playingPosition changes the
        // play icon.
        if (position == playingPosition) {
            holder.play.setImageResource(R.drawable.resume);

        } else {
            if (Downloaded_FileName.equals(linkListArrayList.get(position))) {
                holder.play.setImageResource(R.drawable.toplay);
            } else {
                holder.play.setImageResource(R.drawable.toplay);

            }
        }

        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the download icon is reported as a click on the whole item with id 0,
                // so the list's item-click listener handles it; an exception from the cast or the
                // call is ignored.
                try {
                    ((ListView) parent).performItemClick(v, position, 0);

                } catch (Exception e) {

                }

            }
        });
        // A tap anywhere on the row goes down the same item-click path as the download icon.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        String fileName = "";
        try
        {
            String folder_name = context.getString(R.string.folder_name);
            // local file name is the link with URL characters stripped
            fileName = link.replaceAll("[htt://+/,.]", "");

            File fileSelf = new File(Environment.getExternalStorageDirectory() + "/" + folder_name, fileName + ".mp3");
            // A file that already exists shows the downloaded icon tinted black; otherwise the row
            // shows the download icon with a white tint. If an exception is thrown here, the icon
            // is left unchanged.
            if (fileSelf.exists()) {
                holder.download.setImageResource(R.drawable.downloaded);
                holder.download.setColorFilter(ContextCompat.getColor(context, R.color.black));
            } else {
                holder.download.setImageResource(R.drawable.download);
                holder.download.setColorFilter(ContextCompat.getColor(context, com.mopub.mobileads.R.color.white));
            }
        }
        catch (Exception e)
        {

        }


        return convertView;
    }

    /**
     * Per-row view cache; downloadIdOne is 0 when no download is tied to the row's link.
     */
    private class ViewHolder {
        String link;
        TextView txtSuraNum;
        TextView txtSuraName;
        TextView txtTranslatedSuraName;
        ImageView play;
        ImageView download;
        RelativeLayout ly_bg;
        int downloadIdOne;
        Button buttonOne;
        Button buttonCancelOne;
        TextView textViewProgressOne;
        ProgressBar progressBarOne;
    }

    /**
     * Starts a download of link into the storage folder and wires its callbacks to this holder's
     * views while the holder still shows link; exceptions while building or starting are
     * swallowed.
     */
    public void downloadFiles(ViewHolder holder, String link, Context context) {
        try {
            String folder_name = context.getString(R.string.folder_name);
            String fileName = link.replaceAll("[htt://+/,.]", "");

            // The id returned by start() is stored on the holder and, after the chain, in
            // downloadIds under the link. Each listener captures this holder and link, so it must
            // compare holder.link before touching views that may now show another row.
            holder.downloadIdOne = PRDownloader.download(link, new File(Environment.getExternalStorageDirectory() + "/" + folder_name).getAbsolutePath(), fileName + ".mp3")
                    .build()

                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Skipped when the holder has been rebound to another link, so another
                            // row's views are left alone.
                            if (!link.equals(holder.link)) return;
                            holder.progressBarOne.setIndeterminate(false);
                            holder.buttonOne.setEnabled(true);
                            holder.buttonOne.setText("Pause");
                            holder.buttonCancelOne.setEnabled(true);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            if (!link.equals(holder.link)) return;
                            holder.buttonOne.setText("Resume");
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // The map entry is removed before the link check, so it is dropped
                            // even when no row shows the link.
                            downloadIds.remove(link);
                            if (!link.equals(holder.link)) return;
                            holder.buttonOne.setText("Start");
                            holder.buttonCancelOne.setEnabled(false);
                            holder.progressBarOne.setProgress(0);
                            holder.textViewProgressOne.setText("");
                            // Zeroing the id means the holder no longer refers to the cancelled
                            // download.
                            holder.downloadIdOne = 0;
                            holder.progressBarOne.setIndeterminate(false);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            if (!link.equals(holder.link)) return;
                            // Whole percent by integer division: 512 of 2048 bytes gives 51200 /
                            // 2048 = 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            holder.progressBarOne.setProgress((int) progressPercent);
                            holder.textViewProgressOne.setText(UtilsAnees.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            holder.progressBarOne.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // A finished download is dropped from the map, so a later rebind of
                            // this link gets id 0.
                            downloadIds.remove(link);
                            if (!link.equals(holder.link)) return;
                            holder.buttonOne.setEnabled(false);
                            holder.buttonCancelOne.setEnabled(false);
                            holder.buttonOne.setText("Completed");
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            downloadIds.remove(link);
                            // The toast appears even when the failed link is no longer on screen;
                            // the row is reset to "Start" only if it still shows the link.
                            Toast.makeText(context, "some_error_occurred 1", Toast.LENGTH_SHORT).show();
                            if (!link.equals(holder.link)) return;
                            holder.buttonOne.setText("Start");
                            holder.textViewProgressOne.setText("");
                            holder.progressBarOne.setProgress(0);
                            holder.downloadIdOne = 0;
                            holder.buttonCancelOne.setEnabled(false);
                            holder.progressBarOne.setIndeterminate(false);
                            holder.buttonOne.setEnabled(true);
                        }
                    });
            // Stored after start() returns; if building or starting throws, the map is not
            // updated.
            downloadIds.put(link, holder.downloadIdOne);
        } catch (Exception e) {

        }
    }
}
