/*
 * Shows ChannelsList entries as ListView rows with an icon, a title and a description, using the
 * videos_list_items layout. Rows follow the ViewHolder pattern: child views are looked up only
 * when no recycled view is passed in, and otherwise the holder is read from the view's tag. Each
 * bind writes all three views, so a recycled row keeps nothing from its earlier position.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitor.Model.YoutubePlayListsResponse.ChannelsList;
import com.belvitor.ringtones.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoPlayListAdapter extends BaseAdapter {

	 Context context;
    ArrayList<ChannelsList> channelsArrayList;
     /**
      * Each adapter keeps the inflater of its own context.
      */
     public LayoutInflater inflater,layoutInflater = null;
	public VideoPlayListAdapter(Context context, ArrayList<ChannelsList>channelsArrayList)
	{
		this.context=context;
		this.channelsArrayList=channelsArrayList;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	@Override
	public int getCount() {
		// The row count tracks the caller's list, which is held by reference.
		return channelsArrayList.size();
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
		// The holder is created once per inflated row; later binds of the same view reuse it.
		if (view == null)
		{
			view = inflater.inflate(R.layout.videos_list_items, null);
			holder = new ViewHolder();
			holder.videoicon = view
					.findViewById(R.id.img_videos_listview);
			holder.videoTitle = view.findViewById(R.id.tv_VideoTitle);
			holder.videoDescription = view.findViewById(R.id.tv_videos_description);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

        // TextView shows a null title as empty text, so a missing title blanks the field instead
        // of failing.
        holder.videoTitle.setText(channelsArrayList.get(position).getTitle());
        // There is no placeholder. A blank image link goes to Picasso as null, which clears the
        // icon, as Picasso rejects a blank path.
        String imgLink = channelsArrayList.get(position).getImg();
        Picasso.with(context).load(imgLink == null || imgLink.trim().isEmpty() ? null : imgLink).into(holder.videoicon);
        // The description is set on every bind, like the title and icon, so recycled rows never
        // show stale text.
        holder.videoDescription.setText(channelsArrayList.get(position).getDescription());


		return view;
	}
	class ViewHolder
	{
		ImageView videoicon;
		TextView videoTitle, videoDescription;
	}
}
