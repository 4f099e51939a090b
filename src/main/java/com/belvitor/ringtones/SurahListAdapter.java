/*
 * Builds list rows for surah names: each row shows a fixed prefix, then the Arabic name at that
 * position, plus a running number. The row count comes from the Arabic name list. A fresh
 * row_select_parah view is inflated on every getView call, so no row state carries over between
 * positions.
 */
package com.belvitor.ringtones;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SurahListAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> arabicNames;
    ArrayList<String> engNames;
    String[] images;


    public SurahListAdapter(Context context, ArrayList<String> arabicNames, ArrayList<String> engNames) {
        this.context = context;
        this.arabicNames = arabicNames;
        this.engNames = engNames;
    }

    @Override
    public int getCount() {
        return arabicNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem or getItemId; callers must use the position to
        // index their own lists.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.row_select_parah, null);
        TextView tvName = row.findViewById(R.id.textViewName);
        TextView tvCount = row.findViewById(R.id.tv_counting);
        RelativeLayout ly_bg = row.findViewById(R.id.ly_bg);
        // Numbering is 1-based, so position 0 shows " .1".
        tvCount.setText(" ." +(position + 1));

        // The bundled Arabic font is applied only up to API 13 (HONEYCOMB_MR2); newer devices keep
        // the default typeface.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Arabic font
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
            tvName.setTypeface(tf);
            tvCount.setTypeface(tf);
        }
        tvName.setText("\u0633\u064f\u0648\u0631\u064e\u0629 " + arabicNames.get(position));

        // Only position 26 gets size 22. Because every row is inflated fresh, the other rows keep
        // the layout's size without any reset.
        if (position == 26)
            tvName.setTextSize(22);


        return row;
    }
}
