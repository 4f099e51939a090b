/*
 * Feeds a ListView with one numbered row per name, reusing row views through a holder kept in each
 * view's tag. Each row's background color comes from ParentActivity.getColorCode, which takes the
 * row position and the list size. The row whose position equals myPosition shows the resume icon
 * in place of play. Taps on the resume and settings icons are sent to the list's own item-click
 * listener, along with the row position, so the hosting screen handles every tap in one place.
 */
package com.belvitor.ringtones;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ListenAdapter extends BaseAdapter{
	Context context;
	ArrayList<String> names = new ArrayList<>();
	/**
	 * This is the index of the row drawn as current; a value outside 0..size-1 matches no row, so
	 * every row shows play.
	 */
	int myPosition;
	/**
	 * Each adapter keeps the inflaters of its own context.
	 */
	private LayoutInflater inflater = null;
	private LayoutInflater layoutInflater;
	/**
	 * names must not be null, because getCount calls size on it. It is kept by reference, not
	 * copied.
	 */
	public ListenAdapter(Context context, ArrayList<String> names, int myPosition) {
		this.context=context;
		this.names=names;
		this.myPosition=myPosition;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return names.size();

	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId carry no data, so callers identify rows by position alone.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	class ViewHolder {
		public RelativeLayout ly_bg;
		public TextView textViewSurahName;
		public TextView tv_counter;
		public ImageView play;
		public ImageView resume;
		public ImageView settings;
		public TextView textViewSurahName_ar;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is being recycled. A new row is inflated, and its child
		// views are looked up once and stored as the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listen_single_row, null);
			holder = new ViewHolder();
			holder.ly_bg=convertView.findViewById(R.id.ly_bg);
			holder.textViewSurahName = convertView.findViewById(R.id.textViewSurahName);
			holder.tv_counter = convertView.findViewById(R.id.tv_counter);
			holder.play = convertView.findViewById(R.id.play);
			holder.resume = convertView.findViewById(R.id.resume);
			holder.settings = convertView.findViewById(R.id.settings);
			holder.textViewSurahName_ar = convertView.findViewById(R.id.textViewSurahName_ar);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// The background must be a GradientDrawable or this cast throws; the row color depends on
		// position and list size. mutate() gives the row its own drawable state, as every row's
		// background comes from the same resource.
		GradientDrawable shape =  (GradientDrawable) (holder.ly_bg.getBackground().mutate());

		shape.setColor(Color.parseColor(ParentActivity.getColorCode(position, names.size())));

		// The sum position+1 is computed before the text is joined, so position 0 with name "A"
		// reads "1. A".
		holder.tv_counter.setText(position+1 + ". " +names.get(position));

		final ViewHolder finalHolder = holder;
		// Listeners are set again on every bind, so a recycled row always reports its current
		// position. The resume tap calls performItemClick with the resume view as the clicked
		// view, then switches that row back to play.
		holder.resume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// parent must be the ListView itself, or this cast throws.
				ListView lv = (ListView) parent;
				lv.performItemClick(v, position, 0);
				finalHolder.play.setVisibility(View.VISIBLE);
				finalHolder.resume.setVisibility(View.GONE);
			}
		});

		holder.settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListView lv = (ListView) parent;
				lv.performItemClick(v, position, 0);
			}
		});


		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2){
			Typeface ff1= Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
			holder.tv_counter.setTypeface(ff1);
		}

		// Both icons are set in both branches because a recycled row still carries the previous
		// row's visibility.
		if (position == myPosition){
			finalHolder.play.setVisibility(View.GONE);
			finalHolder.resume.setVisibility(View.VISIBLE);
		}
		else {
			finalHolder.play.setVisibility(View.VISIBLE);
			finalHolder.resume.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
