/*
 * Binds a list of Naat entries to list_item rows; the rows are built the same way as in the
 * category adapter, but every row's subtitle is "By: " plus the single title given to the
 * constructor. getView recycles rows through a ViewHolder tag, numbers them from 1, marks the row
 * at myPosition with the resume icon and checks external storage for a copy of each entry's URL to
 * pick the download icon. A tap on a row's download icon is forwarded to the ListView as an item
 * click at that row's position.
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

import com.belvitor.Model.NaatsListResponse.Naat;

import java.io.File;
import java.util.ArrayList;

class CustomNaatListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Row index that gets the resume icon; it cannot change after construction.
     */
    private int myPosition;
    private ArrayList<Naat> naatDetailList;
    String Downloaded_FileName = "";
    ProgressDialog mProgressDialog;
    /**
     * Used only to build the shared "By: " subtitle line shown under every row's name.
     */
    String title = "";


    public CustomNaatListAdapter(Context context, ArrayList<Naat> naatDetailList, int myPosition, String title) {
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // This is built once per bind and is identical for all rows, because it ignores the entry
        // at this position.
        String byTitle = "By: " + title;

        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and view lookup happen only for a new row; a reused row already carries its
        // ViewHolder as its tag.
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
        holder.txtSuraNum.setText(String.valueOf(position + 1) + ".");
        // The asset font is applied only on API level 13 or lower, and it is reloaded each time a
        // row is bound.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
            holder.txtSuraName.setTypeface(tf);
            holder.txtTranslatedSuraName.setTypeface(tf);
            holder.txtSuraNum.setTypeface(tf);
        }

        holder.txtSuraName.setText("" + naatDetailList.get(position).getTitle());
        holder.txtTranslatedSuraName.setText("" + byTitle);

        // The resume icon marks just myPosition; the other two branches both set toplay.
        if (position == myPosition) {
            holder.play.setImageResource(R.drawable.resume);

        } else if (Downloaded_FileName.equals(naatDetailList.get(position).getUrl().replaceAll(" ", "%20"))) {
            holder.play.setImageResource(R.drawable.toplay);

        } else {
            holder.play.setImageResource(R.drawable.toplay);
        }
        // Setting the listener on every bind keeps the captured position in step with row
        // recycling. performItemClick is given id 0, and any exception, such as a parent that is
        // not a ListView, is caught and ignored.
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


        // If anything here throws, the icon and tint left from the row's earlier use stay in
        // place.
        try {
            String AppFolder = context.getString(R.string.folder_name);

            // The local file name is the URL with these characters stripped
            String fileName = naatDetailList.get(position).getUrl().replaceAll(" ", "%20");
            String fileName1 = new String(fileName).replaceAll("[htt://+/,]", "");


            File file = new File(Environment.getExternalStorageDirectory() + "/" + AppFolder, fileName1);
            if (file.exists()) {
                holder.download.setImageResource(R.drawable.downloaded);
                // Downloaded entries get a red tint here, and entries not yet on disk get white.
                holder.download.setColorFilter(ContextCompat.getColor(context, R.color.red));

            } else {
                holder.download.setImageResource(R.drawable.download);

                holder.download.setColorFilter(ContextCompat.getColor(context, R.color.white));
            }
        } catch (Exception e) {
        }


        return convertView;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag and read back on reuse.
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
