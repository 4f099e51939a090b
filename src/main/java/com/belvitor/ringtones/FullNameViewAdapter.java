/*
 * Serves one pager page per entry of an image list. Each page is inflated fresh in instantiateItem
 * and removed again in destroyItem. Picasso loads the page image either from a bundled drawable or
 * from the entry's link. When the image arrives, the progress layout is hidden and the image is
 * shown; on failure, a connection message appears instead. The layout field holds only the page
 * inflated most recently, so it cannot be used to reach earlier pages.
 */
package com.belvitor.ringtones;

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

import com.belvitor.Model.ImagesList;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullNameViewAdapter extends PagerAdapter {

	Context act;
	View layout;
	ArrayList<ImagesList> offlineQuranImages;

	/**
	 * The list is kept by reference, so later changes to it change what getCount reports.
	 */
	public FullNameViewAdapter(Context context, ArrayList<ImagesList> offlineQuranImages) {
		this.act = context;
		this.offlineQuranImages = offlineQuranImages;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager stays empty instead of failing.
		if(offlineQuranImages != null)
			return offlineQuranImages.size();
		else
		    return 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		final LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.layout_full_name_adapter, null);


		TextView imageViewHelp = layout.findViewById(R.id.imageViewHelp);
		if (position == 84){
			imageViewHelp.setTextSize(50);
		}

		TextView textViewName = layout.findViewById(R.id.textViewName);

		// The asset font is applied only on API level 13 and below; newer devices keep the
		// layout's typeface.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2){
			Typeface ff1= Typeface.createFromAsset(act.getAssets(), "fonts/me_quran_volt_newmet.ttf");

			textViewName.setTypeface(ff1);
		}


		final ImageView textViewMeaning = layout.findViewById(R.id.textViewMeaning);
		// Any exception while the load is set up is caught and dropped, so the page is still added
		// to the pager below.
		try {
			if (offlineQuranImages != null && offlineQuranImages.size() > 0) {
				// A position past the end of the list, or an entry whose link is null or empty,
				// still gets a page, just with no image load started.
				if (position < offlineQuranImages.size() && offlineQuranImages.get(position).getImageLink() != null && !offlineQuranImages.get(position).getImageLink().isEmpty()) {
					final LinearLayout  progressBar = layout.findViewById(R.id.progress);
					final TextView tv_connection = layout.findViewById(R.id.tv_connection);
					String url = offlineQuranImages.get(position).getImageLink();

					if (url.contains("16%20Lines%20Quran")) {
						// Pages of this edition are bundled as drawables, numbered in reverse
						int resId = act.getResources().getIdentifier("page" + (549 - position), "drawable", act.getPackageName());
						Picasso.with(act).load(resId).into(textViewMeaning, new Callback() {
							@Override
							public void onSuccess() {
								// The progress layout is checked for null because the inflated
								// layout may lack that id.
								if (progressBar != null)
									progressBar.setVisibility(View.GONE);

								textViewMeaning.setVisibility(View.VISIBLE);
							}

							@Override
							public void onError() {
								tv_connection.setVisibility(View.VISIBLE);
							}

						});
					}
					else {
						Picasso.with(act).load(url).into(textViewMeaning, new Callback() {
							@Override
							public void onSuccess() {
								if (progressBar != null)
									progressBar.setVisibility(View.GONE);

								textViewMeaning.setVisibility(View.VISIBLE);
							}

							@Override
							public void onError() {
								tv_connection.setVisibility(View.VISIBLE);
							}

						});
					}
				}
			}
		}
		catch (Exception e){
		}


		((ViewPager) container).addView(layout, 0);
		// This view is the object that isViewFromObject compares against and destroyItem removes.
		return layout;

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across saves.
		return null;
	}

}
