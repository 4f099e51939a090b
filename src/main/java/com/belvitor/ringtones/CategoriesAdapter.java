package com.belvitor.ringtones;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitor.Model.CategoriesResponse.ONLINEMP3;

import java.util.ArrayList;

/**
 * Numbered list of mp3 category names; SelectCategoryActivity handles the taps by position.
 */
public class CategoriesAdapter extends BaseAdapter {
    Context context;
    ArrayList<ONLINEMP3> itemsArrayList;

    public CategoriesAdapter(Context context, ArrayList<ONLINEMP3> itemsArrayList) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_start_activity, parent, false);
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_index = view.findViewById(R.id.tv_index);
        tv_title.setText("" + itemsArrayList.get(position).getCategoryName());
        tv_index.setText("" + (position + 1));
        return view;
    }
}
