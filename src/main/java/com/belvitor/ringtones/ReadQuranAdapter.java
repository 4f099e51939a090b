/*
 * One row per Quran edition in row_read_quran, showing the edition's name; ids are positions.
 */
package com.belvitor.ringtones;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitor.Model.ReadQuranResponse.ReadQuran;

import java.util.ArrayList;

/**
 * Quran editions by name; SelectQuranActivity handles the taps by position.
 */
public class ReadQuranAdapter extends BaseAdapter {
    Context context;
    ArrayList<ReadQuran> quranArrayList;

    public ReadQuranAdapter(Context context, ArrayList<ReadQuran> quranArrayList) {
        this.context = context;
        this.quranArrayList = quranArrayList;
    }

    @Override
    public int getCount() {
        return quranArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return quranArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflated only when no recycled view is passed in; the list attaches it itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_read_quran, parent, false);
        }
        TextView tv_reciter = view.findViewById(R.id.tv_reciter);
        // Re-set on every call, because a recycled view still holds the previous row's text.
        tv_reciter.setText("" + quranArrayList.get(position).getName());
        return view;
    }
}
