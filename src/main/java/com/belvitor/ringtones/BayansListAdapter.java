package com.belvitor.ringtones;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitor.Model.BayansListResponse.BayanList;

import java.util.ArrayList;

/**
 * Numbered list of lecture titles; SelectBayansActivity handles the taps by position.
 */
public class BayansListAdapter extends BaseAdapter {
    Context context;
    ArrayList<BayanList> bayansArrayList;

    public BayansListAdapter(Context context, ArrayList<BayanList> bayansArrayList) {
        this.context = context;
        this.bayansArrayList = bayansArrayList;
    }

    @Override
    public int getCount() {
        return bayansArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return bayansArrayList.get(position);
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
        tv_title.setText("" + bayansArrayList.get(position).getTitle());
        tv_index.setText("" + (position + 1));
        return view;
    }
}
