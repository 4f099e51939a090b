/*
 * Binds Dashboard entries to ListView rows that show a title and an image. Rows are inflated from
 * row_channels_item only when no view is recycled, with child views cached in a ViewHolder stored
 * as the tag. Each bind sets the title, applies the older-platform font through setFont, and then
 * either starts a Picasso load of the entry's image link or cancels any pending load for the
 * recycled ImageView and shows the placeholder drawable.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitor.Model.DashboardResponse.Dashboard;
import com.belvitor.ringtones.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StartActivityAdapter extends BaseAdapter {
    Context context;
    /**
     * Each adapter keeps the inflater of its own context.
     */
    public LayoutInflater inflater,layoutInflater = null;
    ArrayList<Dashboard> itemsArrayList;
    public StartActivityAdapter(Context context, ArrayList<Dashboard> itemsArrayList) {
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
        // Inflation and child lookups happen only for a new row; a recycled row reads its holder
        // back from the tag.
        if (view == null){
            view = inflater.inflate(R.layout.row_channels_item, null);
            holder = new ViewHolder();
            holder.tv_VideoTitle = view
                    .findViewById(R.id.tv_VideoTitle);
            holder.img_videos_listview = view
                    .findViewById(R.id.img_videos_listview);
            holder.ly_bg = view
                    .findViewById(R.id.ly_bg);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // A null title is shown as the text "null" because of the string concatenation below.
        String itemName = itemsArrayList.get(position).getTitle();
        holder.tv_VideoTitle.setText(""+itemName);
        setFont(holder.tv_VideoTitle);


        String imgLink=itemsArrayList.get(position).getImg();
        // With no image link a recycled row goes back to the layout's placeholder, so it does not
        // keep the previous row's picture.
        if(imgLink!=null && !imgLink.isEmpty()){

            // Picasso shows the placeholder until the image arrives. Starting a new request into
            // the same ImageView replaces any earlier request for it, so a row recycled quickly
            // does not receive the previous row's image.
            Picasso.with(context).load(imgLink)
                    .placeholder(R.drawable.placeholder).into(holder.img_videos_listview);

        } else {
            // Without the cancel, a load started for this view's previous row could finish later
            // and overwrite the placeholder.
            Picasso.with(context).cancelRequest(holder.img_videos_listview);
            holder.img_videos_listview.setImageResource(R.drawable.placeholder);
        }

        return view;
    }
    /**
     * Runs only on API level 13 and below, loading the asset typeface on each call; newer versions
     * keep the layout's font.
     */
    public void setFont(TextView textView){
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB_MR2){
            Typeface fontType = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
            textView.setTypeface(fontType);
        }
    }
    class ViewHolder {
        TextView tv_VideoTitle;
        ImageView img_videos_listview;
        LinearLayout ly_bg;



    }

}
