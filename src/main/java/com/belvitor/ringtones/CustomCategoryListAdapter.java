/*
 * Binds a list of online MP3 entries to rows of the shared list_item layout, one row per entry in
 * the list passed to the constructor. getView reuses a recycled row through its ViewHolder tag,
 * fills in a 1-based number, the title and the artist, and picks the play icon by comparing the
 * row with myPosition. It then looks for a local copy of the entry's URL in the app folder on
 * external storage to pick the download icon. A tap on the download icon is passed to the owning
 * ListView as an item click, so its item-click listener handles both actions.
 */
package com.belvitor.ringtones;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitor.Model.CategoryListResponse.ONLINEMP3;

import java.io.File;
import java.util.ArrayList;

public class CustomCategoryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Index of the row that shows the resume icon; it is set only by the constructor, so the
     * adapter must be rebuilt to move it.
     */
    private int myPosition;
    private ArrayList<ONLINEMP3> naatDetailList;
    /**
     * Starts empty and is compared with each row's space-encoded URL when the play icon is chosen.
     */
    String Downloaded_FileName = "";
    ProgressDialog mProgressDialog;
    String title = "";

    public CustomCategoryListAdapter(Context context, ArrayList<ONLINEMP3> naatDetailList, int myPosition, String title) {
        this.context = context;
        this.myPosition = myPosition;
        this.naatDetailList = naatDetailList;
        this.title = title;


    }

    @Override
    public int getCount() {
        return naatDetailList.size();
    }

    @Override
    public Object getItem(final int position) {
        return naatDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever entries are added to or removed from
        // the list.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when the list has no view to recycle; recycled rows get their
        // child views back from the tag rather than a fresh lookup.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();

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
        // Numbering starts at 1, so position 0 shows "1.".
        holder.txtSuraNum.setText(String.valueOf(position + 1) + ".");
        // On API level 13 or lower the bundled font is loaded from assets again on every bind and
        // applied to all three text views.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
            holder.txtSuraName.setTypeface(tf);
            holder.txtTranslatedSuraName.setTypeface(tf);
            holder.txtSuraNum.setTypeface(tf);
        }

        holder.txtSuraName.setText("" + naatDetailList.get(position).getMp3Title());
        holder.txtTranslatedSuraName.setText("By: " + naatDetailList.get(position).getMp3Artist());

        // Only the row at myPosition shows the resume icon; every other row ends with the toplay
        // icon, whichever branch runs.
        if (position == myPosition) {
            holder.play.setImageResource(R.drawable.resume);
        } else if (Downloaded_FileName.equals(naatDetailList.get(position).getMp3Url().replaceAll(" ", "%20"))) {
            holder.play.setImageResource(R.drawable.toplay);
        } else {
            holder.play.setImageResource(R.drawable.toplay);
        }

        // The listener is replaced on each bind, so a recycled row always reports its current
        // position. If parent is not a ListView, the cast throws and the tap is dropped.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((ListView) parent).performItemClick(v, position, 0); // Let the event be handled in onItemClick()

                } catch (Exception e) {
                    e.toString();
                }

            }
        });

        // Any exception from the folder name, URL or file check skips this block, and the download
        // icon keeps whatever image and tint the recycled row last had.
        try {
            String AppFolder = context.getString(R.string.folder_name);

            // The local file name is the URL with these characters stripped
            String fileName = naatDetailList.get(position).getMp3Url().replaceAll(" ", "%20");
            String fileName1 = new String(fileName).replaceAll("[htt://+/,]", "");


            File file = new File(Environment.getExternalStorageDirectory() + "/" + AppFolder, fileName1);
            if (file.exists()) {
                holder.download.setImageResource(R.drawable.downloaded);
                // A file already on disk shows the downloaded icon tinted black; otherwise the
                // download icon is tinted white.
                holder.download.setColorFilter(ContextCompat.getColor(context, R.color.black));

            } else {
                holder.download.setImageResource(R.drawable.download);
                holder.download.setColorFilter(ContextCompat.getColor(context, R.color.white));
            }
        } catch (Exception e) {
        }


        return convertView;
    }

    /**
     * Holds the child views of one inflated row so that getView can rebind a recycled row without
     * searching its layout again.
     */
    private class ViewHolder {
        ImageView play;
        TextView txtSuraName;
        TextView txtSuraNum;
        TextView txtTranslatedSuraName;
        RelativeLayout ly_bg;
        ImageView download;

    }


}
