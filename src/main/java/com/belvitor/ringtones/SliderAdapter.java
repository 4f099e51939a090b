/*
 * Feeds a ViewPager with banner pages. Each page is inflated from row_slider, shows the two date
 * strings passed at construction, loads its banner's server image with Picasso, and shows play and
 * live markers based on its video id. The page view is itself the key returned by instantiateItem,
 * so isViewFromObject compares by identity and destroyItem removes that same view. Taps on a page
 * go to the listener given at construction, along with the page position.
 */
package com.belvitor.ringtones;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitor.Model.BannerImagesListResponse.BannerImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SliderAdapter extends androidx.viewpager.widget.PagerAdapter {
    private Context context;
    private ArrayList<BannerImage> images;
    /**
     * Both dates are shown unchanged on every page and are not tied to any banner.
     */
    String hijriDate,engDate;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public SliderAdapter(Context context, ArrayList<BannerImage> imagesArrayList, String hijriDate, String engDate, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.images = imagesArrayList;
        this.hijriDate = hijriDate;
        this.engDate = engDate;
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with attachToRoot false so it can be added to the container explicitly below;
        // the same view is returned as this page's key.
        ViewGroup mImageContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.row_slider, container, false);
         ImageView sliderImage = mImageContainer.findViewById(R.id.image_slider);
        ImageView imgLive = mImageContainer.findViewById(R.id.iv_live);
        ImageView imgPlay = mImageContainer.findViewById(R.id.ic_play);
        TextView tv_eng_date = mImageContainer.findViewById(R.id.tv_eng_date);
        TextView tv_hijri_date = mImageContainer.findViewById(R.id.tv_hijri_date);

        tv_hijri_date.setText("" + hijriDate);
        tv_eng_date.setText("" + engDate);


        String videoID = images.get(position).getVideo_id();

        // With no video id, both markers are hidden. With a video id, play shows on every such
        // page but live shows only at positions 0 and 1. For example, position 2 with a video id
        // shows play without live.
        if (videoID == null || videoID.isEmpty()) {
            imgLive.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
        } else {
            imgLive.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
            if (position == 0 || position == 1) {
                imgLive.setVisibility(View.VISIBLE);
            } else {
                imgLive.setVisibility(View.GONE);

            }
        }

        String path = images.get(position).getServer();
        // A null or empty server path loads nothing and leaves the layout's own image in place.
        // While loading and on failure, the banner drawable is shown.
        if (path != null && !path.isEmpty()) {
            Picasso.with(context).load(path)
                    .placeholder(R.drawable.banner)
                    .error(R.drawable.banner)
                    .into(sliderImage);
        }
        container.addView(mImageContainer);

        mImageContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position is the final parameter captured by this listener, so each page reports
                // its own index.
                mOnItemClickListener.onItemClick(view, position);

            }
        });

        return mImageContainer;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
