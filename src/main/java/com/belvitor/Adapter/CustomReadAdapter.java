/*
 * Lists book names in a ListView, one row per AllBook showing getIbname, and recycles rows through
 * a ViewHolder kept in the view's tag. The book list is held in a static field, so each new
 * adapter replaces the list that every instance, and any code reading CustomReadAdapter.books,
 * sees.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvitor.Model.AhadeesBooksResponse.AllBook;
import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class CustomReadAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * Static, so the constructor overwrites it for every instance of the class.
     */
    public static ArrayList<AllBook> books;
    Context context;
    Fragment fragment;


    public CustomReadAdapter(Context context, ArrayList<AllBook> books) {
        this.context = context;
        this.books = books;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Only a new row inflates the layout and caches its views; a recycled row takes them from
        // its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.reading_listview_items, null);
            holder = new ViewHolder();
            holder.tv_reciter = view.findViewById(R.id.tv_reciter);
            holder.ly_bg = view.findViewById(R.id.ly_bg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The empty-string prefix turns a null name into the text "null" rather than passing null
        // to setText.
        holder.tv_reciter.setText(""+books.get(position).getIbname());

        return view;
    }

    class ViewHolder {
        public TextView  tv_reciter;
        public RelativeLayout ly_bg;

    }



}
