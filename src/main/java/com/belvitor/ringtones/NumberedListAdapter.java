/*
 * Base for list adapters whose rows show a 1-based number beside a title. A subclass says only how
 * an item becomes its title, and ids are positions.
 */
package com.belvitor.ringtones;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Numbered list of item titles in row_start_activity; the screen handles the taps by position.
 */
abstract class NumberedListAdapter<T> extends BaseAdapter {
    Context context;
    ArrayList<T> items;

    NumberedListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The result is joined to a string before display, so any value is accepted.
     */
    abstract String getTitle(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated only when no recycled view is passed in; the list attaches it itself.
            view = LayoutInflater.from(context).inflate(R.layout.row_start_activity, parent, false);
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_index = view.findViewById(R.id.tv_index);
        tv_title.setText("" + getTitle(items.get(position)));
        // Numbers start at 1: position 0 shows "1", position 4 shows "5".
        tv_index.setText("" + (position + 1));
        return view;
    }
}
