/*
 * Lists one row per SahihBukhariVol1 entry, labelled only by its page number; the entries'
 * contents are not read here. The list is held in a static field, so every instance, and any class
 * that reads the field, sees the list from the most recent constructor call.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitor.Model.AhadeesBooksResponse.SahihBukhariVol1;
import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class HadeesPagesAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    public static ArrayList<SahihBukhariVol1> pages;

    public HadeesPagesAdapter(Context c, ArrayList<SahihBukhariVol1> itemsAL) {
        this.context = c;
        // Assigning through this still writes the shared static field.
        this.pages = itemsAL;
        inflater = LayoutInflater.from(c);

    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.reading_listview_items, null);

            viewHolder = new ViewHolder();

            viewHolder.tv_reciter = view.findViewById(R.id.tv_reciter);

            viewHolder.ly_bg = view.findViewById(R.id.ly_bg);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Labels are 1-based: position 0 shows "Page No. 1".
        viewHolder.tv_reciter.setText("Page No. "+(i+1));

        return view;
    }

    class ViewHolder {
        public TextView tv_reciter;

        public RelativeLayout ly_bg;

    }

}
