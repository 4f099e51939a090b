/*
 * Builds one freshly inflated row per entry of parahNames, labelled with its one-based number;
 * getItem and getItemId return no data.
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

/**
 * List adapter that shows one row per entry of parahNames, numbered from 1.
 */
public class SelectParahAdapter extends BaseAdapter {
	Context context;
	String[] parahNames;
	String[] images;

	public SelectParahAdapter(Context context, String[] parahNames) {
		super();
		this.context = context;
		this.parahNames = parahNames;
	}

	@Override
	public int getCount() {
		// Row count follows the array length, so parahNames must be non-null.
		return parahNames.length;
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {

		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any recycled view passed in is ignored.
		view = inflator.inflate(R.layout.row_select_parah, null);
		TextView textViewName = view.findViewById(R.id.textViewName);
		TextView tv_counting = view.findViewById(R.id.tv_counting);
		RelativeLayout layout = view.findViewById(R.id.ly_bg);

		// Index 0 shows " .1", index 4 shows " .5".
		tv_counting.setText(" ."+(index + 1));
		// The bundled font is applied only on API levels up to 13 (HONEYCOMB_MR2).
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Typeface bold = Typeface.createFromAsset(context.getAssets(),
					"fonts/me_quran_volt_newmet.ttf");
			textViewName.setTypeface(bold);
			tv_counting.setTypeface(bold);
		}
		textViewName.setText(parahNames[index]);
		// Only index 26, shown as " .27", gets text size 22; other rows keep the layout's size.
		if(index == 26)
			textViewName.setTextSize(22);

		return view;
	}

}
