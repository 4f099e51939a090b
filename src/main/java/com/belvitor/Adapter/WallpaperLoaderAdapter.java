/*
 * Supplies adapter-view cells, each showing one wallpaper image that Picasso loads from the item's
 * link. Unlike the holder-based list adapters, getView ignores the recycled view and inflates a
 * new cell on every call. Because of this, no image from an earlier position can carry over into a
 * cell.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvitor.Model.WallpapersListResponse.Content;
import com.belvitor.ringtones.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WallpaperLoaderAdapter extends BaseAdapter {
    Context context;
    ArrayList<Content> images;
    /**
     * Each adapter keeps the inflater of its own context.
     */
    public LayoutInflater inflater,layoutInflater = null;
    public WallpaperLoaderAdapter(Context context, ArrayList<Content> images) {
        this.context = context;
        this.images = images;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The cell count tracks the caller's list, which is held by reference.
        return images.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed-in view is never reused, so each bind costs one inflation and one lookup.
        View itemView=inflater.inflate(R.layout.wallpaper_loader_items,null);
        ImageView imageViewWallpaper=itemView.findViewById(R.id.imageViewWallpaper);
        String imgLink=images.get(i).getLink();
        // A null or empty link starts no load, and the cell shows whatever image its layout
        // defines.
        if(imgLink!=null && !imgLink.isEmpty()){
            Picasso.with(context).load(imgLink).into(imageViewWallpaper);
        }

        return itemView;
    }
}
