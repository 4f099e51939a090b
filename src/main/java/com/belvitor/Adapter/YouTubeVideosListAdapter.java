/*
 * Lists YouTube playlist items as rows with a thumbnail, a title and a description, all read from
 * each item's snippet. Rows follow the ViewHolder pattern around videos_list_items. The thumbnail
 * choice prefers the medium size, falls back to the default size, and otherwise shows the
 * placeholder drawable. The same placeholder also appears while a load runs and when it fails.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitor.Model.YoutubePlaylistResponse.Item;
import com.belvitor.ringtones.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class YouTubeVideosListAdapter extends BaseAdapter {

	 Context context;
    ArrayList<Item> snippetArrayList;
     /**
      * Each adapter keeps the inflater of its own context.
      */
     public LayoutInflater inflater,layoutInflater = null;
	public YouTubeVideosListAdapter(Context context, ArrayList<Item>snippetArrayList)
	{
		this.context=context;
		this.snippetArrayList=snippetArrayList;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	@Override
	public int getCount() {
		// The row count tracks the caller's list, which is held by reference.
		return snippetArrayList.size();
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
		// Child views are looked up only for a newly inflated row; recycled rows reuse the holder
		// from the tag.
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
        // This call sits outside the try block, so an item with a null snippet throws here instead
        // of falling back to the placeholder.
        holder.videoTitle.setText(snippetArrayList.get(position).getSnippet().getTitle());
        try{
		
		 // Example: thumbnails present with medium null and default set takes the second branch
		 // and loads the default URL; thumbnails null goes to the final branch and shows the
		 // placeholder.
		 if(snippetArrayList.get(position).getSnippet().getThumbnails() != null &&
		 snippetArrayList.get(position).getSnippet().getThumbnails().getMedium() != null)
			{
		 String url = snippetArrayList.get(position).getSnippet().getThumbnails().getMedium().getUrl();
		 Picasso.with(context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.videoicon);
			}else if(snippetArrayList.get(position).getSnippet().getThumbnails() != null &&
	   	 snippetArrayList.get(position).getSnippet().getThumbnails().getDefault() != null)
		 	{
	   	String url = snippetArrayList.get(position).getSnippet().getThumbnails().getDefault().getUrl();
	   	Picasso.with(context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.videoicon);

		 }else{
			holder.videoicon.setImageResource(R.drawable.placeholder);
		 }
	}catch(Exception e){
		// Any exception while reading the thumbnail chain or starting the load ends with the
		// placeholder image for this row.
		holder.videoicon.setImageResource(R.drawable.placeholder);
		}
        // The description is rebound on every call, so a recycled row never keeps text from its
        // earlier position.
        holder.videoDescription.setText(snippetArrayList.get(position).getSnippet().getDescription());
		return view;
	}
	class ViewHolder
	{
		ImageView videoicon;
		TextView videoTitle, videoDescription;
	}
}
