/*
 * Lists one row per string as "Page No. n", counting from 1; the strings themselves are not
 * displayed. Rows reuse reading_listview_items with a cached ViewHolder. The list sits in a static
 * field shared by every PageAdapter and is replaced by each new constructor call.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class PageAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Static, and separate from HadeesPagesAdapter's pages, though both adapters use the same row
     * layout.
     */
    public static ArrayList<String> pages;

    public PageAdapter(Context c, ArrayList<String> itemsAL ) {
        this.context = c;
        this.pages = itemsAL;

        inflater = LayoutInflater.from(c);

    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every row, so listeners identify a page
        // only by its position.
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




        viewHolder.tv_reciter.setText("Page No. "+(i+1));


        return view;
    }

    class ViewHolder {
        public TextView tv_reciter;

        public RelativeLayout ly_bg;

    }
}
