/*
 * Shows category names as ListView rows, each with the name and its row number. getView inflates
 * row_start_activity only when no recycled view is passed in, caches the child views in a
 * ViewHolder kept as the view's tag, and then rebinds the text on every call. setFont applies a
 * bundled asset font to a TextView on older platform versions only.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class RingtoneCategoriesAdapter extends BaseAdapter {
    Context context;
    /**
     * Each adapter keeps the inflater of its own context.
     */
    public LayoutInflater inflater,layoutInflater = null;
    ArrayList<String> itemsArrayList;
    public RingtoneCategoriesAdapter(Context context, ArrayList<String> itemsArrayList) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The row count tracks the caller's list, which is held by reference.
        return itemsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // The holder is built once per inflated row, so recycled rows skip the findViewById
        // lookups.
        if (view == null){
            view = inflater.inflate(R.layout.row_start_activity, null);
            holder = new ViewHolder();
            holder.tv_title = view
                    .findViewById(R.id.tv_title);
            holder.tv_index = view
                    .findViewById(R.id.tv_index);
            holder.ly_bg = view
                    .findViewById(R.id.ly_bg);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Positions are zero-based, so the first row, at position 0, shows index "1" and the tenth
        // shows "10".
        String itemName = itemsArrayList.get(position);
        // The empty-string prefix turns a null name into the text "null".
        holder.tv_title.setText(""+itemName);
        setFont(holder.tv_title);
        // We set the row number in the list view
        holder.tv_index.setText("" + (position + 1));


        return view;
    }
    /**
     * Below API 14 the asset font is created on each call; on newer versions the method does
     * nothing, so the layout's own typeface stays.
     */
    public void setFont(TextView textView){
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB_MR2){
            Typeface fontType = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
            textView.setTypeface(fontType);
        }
    }
    class ViewHolder {
        TextView tv_title;
        TextView tv_index;
        LinearLayout ly_bg;



    }

}
