/*
 * Feeds a grid with one cell per wallpaper Content: a title whose background colour comes from
 * ParentActivity.getColorCode for the position and the list size, and a thumbnail loaded with
 * Picasso. getView inflates a fresh cell on every call instead of reusing convertView.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitor.Model.WallpapersCategory.Content;
import com.belvitor.ringtones.ParentActivity;
import com.belvitor.ringtones.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
    ArrayList<Content> wallpaperArrayList;
    Context context;
    public LayoutInflater inflater = null;
    public LayoutInflater layoutInflater = null;

    public CustomAdapter(Context context, ArrayList<Content> wallpaperArrayList) {
        this.context = context;
        this.wallpaperArrayList = wallpaperArrayList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.wallpaperArrayList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new grid_items view, so no state carries over from an earlier cell.
        View myView = inflater.inflate(R.layout.grid_items, null);

        TextView title = myView.findViewById(R.id.textView1Wallpaper);
        title.setText(wallpaperArrayList.get(position).getTitle());
        // The colour string goes through Color.parseColor, which throws IllegalArgumentException
        // if it cannot be parsed as a colour.
        title.setBackgroundColor(Color.parseColor(ParentActivity.getColorCode(position,wallpaperArrayList.size())));

        ImageView img = myView.findViewById(R.id.imageView1Wallpaper);
        String thumbnail = wallpaperArrayList.get(position).getThumbnail();

        // A null or empty thumbnail starts no Picasso request and leaves the image view as the
        // layout defines it.
        if (thumbnail != null && !thumbnail.isEmpty())
            Picasso.with(context).load(thumbnail).into(img);

        return myView;
    }
}
