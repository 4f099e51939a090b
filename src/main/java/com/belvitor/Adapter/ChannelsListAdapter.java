/*
 * Feeds a ListView with one row per ChannelsList entry, showing its title, its description and an
 * image that Picasso loads from the entry's img value, with a placeholder drawable used while
 * loading and on error. getView reuses convertView together with the ViewHolder stored in its tag,
 * so the child views are looked up only when a row is first inflated.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitor.Model.YoutubePlayListsResponse.ChannelsList;
import com.belvitor.ringtones.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChannelsListAdapter extends BaseAdapter{
    /**
     * Both inflater fields belong to the instance and hold the inflater from its context.
     */
    public LayoutInflater inflater = null;
    ArrayList<ChannelsList> channelsArrayList;
    Context context;
    public LayoutInflater layoutInflater = null;
    public ChannelsListAdapter(Context context, ArrayList<ChannelsList> channelsArrayList) {
        this.context = context;
        this.channelsArrayList = channelsArrayList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The row count follows the list the caller passed in, which the adapter keeps by
        // reference rather than copying.
        return this.channelsArrayList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its child views are cached in a ViewHolder set as its
        // tag; a recycled row gets them back from the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.row_channels_item,null);
            holder = new ViewHolder();

            holder.videoicon = convertView.findViewById(R.id.img_videos_listview);
            holder.videoTitle = convertView.findViewById(R.id.tv_VideoTitle);
            holder.videoDescription = convertView.findViewById(R.id.tv_videos_description);
            holder.ly_youtube = convertView.findViewById(R.id.ly_youtube);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.videoTitle.setText(channelsArrayList.get(position).getTitle());
        // Picasso shows the placeholder until the image arrives and the same drawable if loading
        // fails. Loading into a recycled ImageView replaces any earlier request for that view, so
        // a late image from a previous row does not overwrite it.
        Picasso.with(context)
                .load(channelsArrayList.get(position).getImg())
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .into(holder.videoicon);
        holder.videoDescription.setText(channelsArrayList.get(position).getDescription());

        return convertView;
    }

    /**
     * Holds a row's child views so that getView can reuse them across calls.
     */
    class ViewHolder{
        ImageView videoicon;
        TextView videoTitle,videoDescription;
        LinearLayout ly_youtube;

    }

}
