/*
 * Pages through wallpaper Content items in a ViewPager, each page holding an image loaded from the
 * item's link and a button that sets that image as the device wallpaper. instantiateItem inflates
 * a new page on each call, wires the button, starts the Picasso load and adds the page to the
 * pager; destroyItem removes it. The inflated page is its own key object for isViewFromObject.
 */
package com.belvitor.Adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvitor.Model.WallpapersListResponse.Content;
import com.belvitor.ringtones.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    // Declare Variables
    Context activity;
    /**
     * These fields are reassigned on every instantiateItem, so they refer to the last page
     * created, which need not be the page on screen.
     */
    ImageView img;
    Button setWallpaper,downloadWallpaper;
    ArrayList<Content> imageArray=new ArrayList<>();

    /**
     * The caller's list is stored by reference and replaces the empty list from the field
     * initializer.
     */
    public ViewPagerAdapter(Context context, ArrayList<Content> imageArray) {
        this.imageArray=imageArray;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return imageArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.layout_pager_adapter, null);

        img = itemView.findViewById(R.id.imageViewPager);
        setWallpaper=itemView.findViewById(R.id.buttonSetWallpaper);
        // The final local captures this page's ImageView, so the listener acts on its own page
        // even after img is reassigned for another page.
        final ImageView page = img;
        // Sets this page's loaded image; an image still loading, or a refusal, is reported as not set.
        setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null drawable throws NullPointerException and a non-bitmap drawable throws
                    // ClassCastException; both, along with an IOException from setBitmap, end in
                    // the catch.
                    WallpaperManager.getInstance(activity).setBitmap(((BitmapDrawable) page.getDrawable()).getBitmap());
                    Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(activity, "Wallpaper not set", Toast.LENGTH_SHORT).show();
                }
            }
        });


        String imgLink=imageArray.get(position).getLink();
        // With a null or empty link no load starts and the page keeps the image defined in its
        // layout.
        if(imgLink!=null && !imgLink.isEmpty()){
            try{
                Picasso.with(activity).load(imgLink).into(img);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        ((ViewPager) container).addView(itemView, 0);

        // The returned page is the key object that isViewFromObject compares and destroyItem
        // removes.
        return itemView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
