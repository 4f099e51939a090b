/*
 * Lists audio tracks (JcAudio) in a RecyclerView, each row showing title, number, a translated
 * name from a parallel list, a colour from ParentActivity.getColorCode, a play or resume icon, a
 * playback bar and a download ring. Tapping a row records it as the current position and forwards
 * it to the static OnItemClickListener. Tapping the ring pauses or resumes a PRDownloader
 * download, or starts one after Dexter grants storage permissions. Each progress event is stored
 * by position and followed by notifyDataSetChanged, so onBindViewHolder redraws the percent
 * through update. When a download completes, the list entry is replaced by a JcAudio for the saved
 * file, whose existence switches the row to the downloaded indicator.
 */
package com.belvitor.Adapter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.example.jean.jcplayer.model.JcAudio;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.belvitor.Model.DownloadIdModel;
import com.belvitor.ringtones.ParentActivity;
import com.belvitor.ringtones.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioAdapterViewHolder> {
    private static final String TAG = AudioAdapter.class.getSimpleName();

    /**
     * Parallel to jcAudioList: entry i is the translated name shown for track i, so it must be at
     * least as long as that list.
     */
    ArrayList<String> engSuraListLocal = new ArrayList<>();
    private List<JcAudio> jcAudioList;
    /**
     * Position drawn with the resume icon. It is set by the constructor and by each row tap, but a
     * tap does not rebind rows, so the icon moves only on the next bind.
     */
    private int myPosition;
    /**
     * Static, so every AudioAdapter instance shares one listener and the latest
     * setOnItemClickListener call wins.
     */
    private static OnItemClickListener mListener;
    /**
     * Playback fraction from 0 to 1 by position, used as a layout weight; updateProgress removes
     * the entries it finds for positions other than the current track.
     */
    private SparseArray<Float> progressMap = new SparseArray<>();
    // The last download Progress of each position; holders are recycled, so it is kept by position.
    private SparseArray<Progress> downloadProgressMap = new SparseArray<>();
    /**
     * One DownloadIdModel per track, in list order, holding the track name, its PRDownloader id
     * and a checked flag that turns true at the first progress event.
     */
    ArrayList<DownloadIdModel> downloadIdModelsArray = new ArrayList<>();

    int globalPosition;
    int downloadIdOne;
    Activity activity;

    public AudioAdapter(List<JcAudio> jcAudioList, ArrayList<String> engSuraListLocal, Activity activity, int myPosition) {
        this.jcAudioList = jcAudioList;
        this.myPosition = myPosition;
        this.engSuraListLocal = engSuraListLocal;
        this.activity = activity;

        // Built once from the list at construction; a position beyond the size the list had then
        // has no model.
        downloadIdModelsArray = new ArrayList<DownloadIdModel>();
        for (int i = 0; i < jcAudioList.size(); i++) {
            DownloadIdModel model = new DownloadIdModel();
            model.setSurahName(jcAudioList.get(i).getTitle());
            model.setChecked(false);
            downloadIdModelsArray.add(model);
        }
        // The stable ids are the positions themselves, as getItemId returns the position.
        setHasStableIds(true);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public AudioAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.audio_item, viewGroup, false);
        return new AudioAdapterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AudioAdapterViewHolder holder, final int position) {
        String title = jcAudioList.get(position).getTitle();

        holder.audioTitle.setText("" + title);
        holder.num.setText((position + 1) + ".");
        holder.translatedsuraname.setText("" + engSuraListLocal.get(position));

        holder.itemView.setTag(jcAudioList.get(position));

        // mutate gives this row's background its own drawable state, so setting its colour does
        // not recolour other rows that share the same drawable resource.
        GradientDrawable bgShape = (GradientDrawable) holder.ly_parent.getBackground().mutate();
        bgShape.setColor(Color.parseColor(ParentActivity.getColorCode(position,jcAudioList.size())));

        if (position == myPosition) {
            holder.play.setImageResource(R.drawable.resume);
        } else {
            holder.play.setImageResource(R.drawable.toplay);
        }
        // Holders are recycled, so a row that has had no download progress is reset to 0% instead
        // of keeping another row's ring value.
        if (!downloadIdModelsArray.get(position).isChecked()){
            holder.donutProgress.setMax(100);
            holder.donutProgress.setProgress(0f);
        }

        // update first writes the stored download percent; then, if the track's path exists as a
        // local file, the downloaded indicator replaces the ring. Any exception here, such as from
        // a null path, is swallowed and the views keep their current state.
        try {
            update(position, holder);
            String path = jcAudioList.get(position).getPath();
            if (new File(path).exists()) {
                holder.donutProgressDownloaded.setVisibility(View.VISIBLE);
                holder.donutProgress.setVisibility(View.GONE);
                holder.donutProgress.setMax(100);
                holder.donutProgress.setProgress(100f);
            }else {
                holder.donutProgressDownloaded.setVisibility(View.GONE);
                holder.donutProgress.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {

        }
        holder.donutProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                // A tap on a running download pauses it and a tap on a paused one resumes it. Any
                // other status, or an exception while looking it up, falls through to starting a
                // new download for this position.
                if (Status.RUNNING == PRDownloader.getStatus(downloadIdModelsArray.get(position).getDownloadId())) {
                    PRDownloader.pause(downloadIdModelsArray.get(position).getDownloadId());
                    return;
                }
                if (Status.PAUSED == PRDownloader.getStatus(downloadIdModelsArray.get(position).getDownloadId())) {
                    PRDownloader.resume(downloadIdModelsArray.get(position).getDownloadId());
                    return;
                  }
                }
                catch (Exception e)
                {

                }
                // Remembers the last position a download was started for.
                globalPosition = position;
                downloadFiles(position,holder);
            }
        });
        // Redraws the playback bar from progressMap; a position with no entry gets 0.
        applyProgressPercentage(holder, progressMap.get(position, 0.0f));


    }

    @Override
    public int getItemCount() {
        return jcAudioList == null ? 0 : jcAudioList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    class AudioAdapterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ly_parent,ly_bg;
        private ImageView play;
        private TextView num,translatedsuraname,audioTitle;
        private Button btnDelete;
        private View viewProgress, viewAntiProgress;
        private DonutProgress donutProgress, donutProgressDownloaded;

        public AudioAdapterViewHolder(View itemView) {
            super(itemView);

            play = itemView.findViewById(R.id.play);
            ly_parent =  itemView.findViewById(R.id.ly_parent);
            ly_bg =  itemView.findViewById(R.id.ly_bg);
            num =  itemView.findViewById(R.id.num);
            translatedsuraname =  itemView.findViewById(R.id.translatedsuraname);
            audioTitle = itemView.findViewById(R.id.audio_title);
            btnDelete = itemView.findViewById(R.id.btn_download);
            viewProgress = itemView.findViewById(R.id.song_progress_view);
            viewAntiProgress = itemView.findViewById(R.id.song_anti_progress_view);

            donutProgress = itemView.findViewById(R.id.donut_progress);
            donutProgressDownloaded = itemView.findViewById(R.id.donut_progress_downloaded);
            donutProgress.setMax(100);
            donutProgress.setProgress(0f);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myPosition = getAdapterPosition();
                    if (mListener != null) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onSongItemDeleteClicked(int position);
    }

    /**
     * Splits the row between viewProgress and viewAntiProgress by layout weight: a percentage of
     * 0.25 gives weights 0.25 and 0.75, so the progress view fills a quarter of their
     * LinearLayout. Expects a fraction from 0 to 1.
     */
    private void applyProgressPercentage(AudioAdapter.AudioAdapterViewHolder itemHolder, float percentage) {
        Log.d(TAG, "applyProgressPercentage() with percentage = " + percentage);
        LinearLayout.LayoutParams progressParam = (LinearLayout.LayoutParams) itemHolder.viewProgress.getLayoutParams();
        LinearLayout.LayoutParams antiProgressParam = (LinearLayout.LayoutParams) itemHolder.viewAntiProgress.getLayoutParams();

        progressParam.weight = percentage;
        itemHolder.viewProgress.setLayoutParams(progressParam);
        antiProgressParam.weight = 1f - percentage;
        itemHolder.viewAntiProgress.setLayoutParams(antiProgressParam);
    }

    /**
     * Tags the ring with the last Progress stored for this position, then, only for a position
     * that has had a progress event, sets the percent to currentBytes * 100 / totalBytes. For
     * example, 3,000,000 of 12,000,000 bytes gives 25. A totalBytes of 0 throws
     * ArithmeticException in the long division, which the catch absorbs.
     */
    public void update(int position, AudioAdapterViewHolder holder) {
        holder.donutProgress.setTag(downloadProgressMap.get(position));
        if (downloadIdModelsArray.get(position).isChecked()) {
            try {
                Progress mProgress = (Progress) holder.donutProgress.getTag();
                long percent;
                if (mProgress != null) {
                    percent = mProgress.currentBytes * 100 / mProgress.totalBytes;
                    holder.donutProgress.setProgress((int) percent);
                }
            }catch (Exception e){}
        }
    }

    /**
     * Stores the playback fraction for the given track and, once the map holds more than one
     * entry, notifies and deletes the entries it finds for other positions so that their bars
     * redraw empty. A track missing from the list gives indexOf -1, and that key is stored.
     */
    public void updateProgress(JcAudio jcAudio, float percentage) {
        int indexOf = jcAudioList.indexOf(jcAudio);
        Log.d(TAG, "Progress = " + percentage);
        progressMap.put(indexOf, percentage);
        if (progressMap.size() > 1) {
            for (int i = 0; i < progressMap.size(); i++) {
                if (progressMap.keyAt(i) != indexOf) {
                    Log.d(TAG, "KeyAt(" + i + ") = " + progressMap.keyAt(i));
                    notifyItemChanged(progressMap.keyAt(i));
                    progressMap.delete(progressMap.keyAt(i));
                }
            }
        }
        // Rebinds the current row so that applyProgressPercentage draws the new fraction.
        notifyItemChanged(indexOf);
    }

    /**
     * Uses the track's current path as the download URL, so a track should still hold its remote
     * address when its ring is tapped.
     */
    public void downloadFiles(final int pos, final AudioAdapterViewHolder viewHolder) {
        final String url = jcAudioList.get(pos).getPath();

        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    try {
                        String folderNamePath = activity.getString(R.string.folder_name);
                        // The character class removes every h, t, colon, slash, plus, comma and
                        // dot anywhere in the URL, not only in a prefix; for example, "song.mp3"
                        // becomes "songmp3".
                        final String fileName = url.replaceAll("[htt://+/,.]", "");

                        // Files go into a folder, named by the folder_name string resource,
                        // directly under the external storage root.
                        File destinationFolder = new File(Environment.getExternalStorageDirectory()+ "/" + folderNamePath);

                        final String dirPath = destinationFolder.getAbsolutePath();
                        // The returned id is stored in the track's model right after start, so
                        // later taps on the ring can find this download to pause or resume it.
                        downloadIdOne = PRDownloader.download(url, dirPath, fileName)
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
                                        // Each progress event keeps the latest byte counts for
                                        // this position and marks its model as downloading, then
                                        // rebinds every row so that update redraws the percent.
                                        downloadProgressMap.put(pos, progress);
                                        downloadIdModelsArray.get(pos).setChecked(true);
                                        notifyDataSetChanged();
                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        String surahName = downloadIdModelsArray.get(pos).getSurahName();
                                        String filePath = dirPath + "/" + fileName;
                                        // Replaces the remote entry with one pointing at the saved
                                        // file, named from the model. On the rebind that follows,
                                        // onBindViewHolder finds the file and shows the downloaded
                                        // indicator.
                                        jcAudioList.set(pos, JcAudio.createFromFilePath(surahName, filePath));
                                        notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {

                                    }
                                });

                        downloadIdModelsArray.get(pos).setDownloadId(downloadIdOne);
                    } catch (Exception e) {

                    }
                }
                report.isAnyPermissionPermanentlyDenied();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues the request without showing a rationale, so the system permission
                // dialog appears directly.
                token.continuePermissionRequest();
            }
        }).check();
    }
}
