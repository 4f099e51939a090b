/*
 * Feeds a ViewPager with one page per string in the list, each page showing the image that string
 * points to, loaded by Picasso. instantiateItem inflates a new page, adjusts its text views,
 * starts the load and adds the page to the pager at index 0; destroyItem removes it again. The
 * page view itself is the key object, which isViewFromObject matches by identity. Picasso's
 * callback hides the progress layout and shows the image on success, or shows the connection
 * message on failure.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvitor.ringtones.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewHadeesPagerAdapter extends PagerAdapter {

    Context act;
    /**
     * Holds only the most recently created page. The callbacks capture final locals instead, so
     * replacing this field does not affect pages already loading.
     */
    private View imageLayout;
    ArrayList<String> offlineQuranImages = new ArrayList<String>();

    /**
     * The constructor stores the caller's list by reference, replacing the empty list made in the
     * field initializer.
     */
    public ViewHadeesPagerAdapter(Context context,
                                  ArrayList<String> offlineQuranImages) {
        act = context;
        this.offlineQuranImages = offlineQuranImages;
    }

    @Override
    public int getCount() {
        return offlineQuranImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated page itself as the key object.
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {

        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Nothing is recycled: each call inflates a fresh page for the position the pager asks
        // for.
        imageLayout = inflater.inflate(R.layout.layout_full_name_adapter,
                null);

        final TextView textViewHelp = imageLayout
                .findViewById(R.id.imageViewHelp);
        if(position==84){
            // setTextSize with a single argument uses scaled pixels, so this page's text is 50sp.
            textViewHelp.setTextSize(50);
        }

        TextView textViewName = imageLayout
                .findViewById(R.id.textViewName);
        // On API level 13 and below the name text gets the bundled asset font, loaded again for
        // each page.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Typeface fontType = Typeface.createFromAsset(act.getAssets(),
                    "fonts/me_quran_volt_newmet.ttf");
            textViewName.setTypeface(fontType);
        }

        final ImageView textViewMeaning = imageLayout
                .findViewById(R.id.textViewMeaning);
        try {
            // The size and bounds checks mean an empty list or an out-of-range position leaves the
            // image view as inflated instead of throwing.
            if (offlineQuranImages != null && offlineQuranImages.size() > 0 && position < offlineQuranImages.size()) {
                if (offlineQuranImages.get(position) != null && !offlineQuranImages.get(position).isEmpty()) {

                    // This id comes from another library's R class, so the lookup can return null;
                    // onSuccess checks for that.
                    final LinearLayout progressBar = imageLayout.findViewById(com.mopub.mobileads.R.id.progress);
                    final TextView tv_connection = imageLayout.findViewById(R.id.tv_connection);
                    Picasso.with(act)
                            .load(offlineQuranImages.get(position))
                            .into(textViewMeaning,new Callback() {
                                @Override
                                public void onSuccess() {
                                    if(progressBar!=null)
                                    progressBar.setVisibility(View.GONE);
                                    textViewMeaning.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError() {
                                    // On failure only the connection message is shown; the
                                    // progress layout and the image view's visibility are left as
                                    // they were.
                                    tv_connection.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }

        } catch (Exception ex) {
        }
        ((ViewPager) container).addView(imageLayout, 0);

        // The returned page becomes the key object that isViewFromObject and destroyItem receive
        // later.
        return imageLayout;
    }

    /**
     * Receives the page returned by instantiateItem and detaches it from the pager.
     */
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no adapter state when its own state is saved.
        return null;
    }
}
