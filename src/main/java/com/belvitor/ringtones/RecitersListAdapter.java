/*
 * Supplies ListView rows that show each reciter's name and a heart icon, filled when the reciter's
 * id matches an id in the favourites list. Rows are recycled through a ViewHolder kept as the
 * row's tag. A tap on the row and a tap on its heart both go to the parent ListView's item click,
 * each passing the tapped view, so one OnItemClickListener handles both.
 */
package com.belvitor.ringtones;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitor.Model.RecitersResponse.Reciter;

import java.util.ArrayList;

public class RecitersListAdapter extends BaseAdapter {

    Context context;
    ArrayList<Reciter> reciters;
    /**
     * Reciters whose ids appear here get the filled heart; when this is null, no row is marked.
     */
    ArrayList<Reciter> favorites;
    private LayoutInflater inflater = null;

    /**
     * Holds a row's three child views so a recycled row skips findViewById; it is attached to the
     * row with setTag and read back with getTag.
     */
    class ViewHolder {
        public TextView tv_reciter;
        public ImageView iv_fevorite;
        public RelativeLayout ly_bg;

    }

    public RecitersListAdapter(final Context context, final ArrayList<Reciter> reciters,
                               final ArrayList<Reciter> favorites) {
        this.context = context;
        this.reciters = reciters;
        this.favorites = favorites;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The row count follows the reciters list only; favourites never add rows.
     */
    public int getCount() {
        return reciters.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_reciters_list, null);
            holder = new ViewHolder();
            holder.tv_reciter = view.findViewById(R.id.tv_reciter);
            holder.iv_fevorite = view.findViewById(R.id.iv_fevorite);
            holder.ly_bg = view.findViewById(R.id.ly_bg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_reciter.setText("" + reciters.get(position).getName());

        // The font bundled in assets is applied only on API level 13 and below; newer versions
        // keep the view's own typeface.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Typeface tf = Typeface.createFromAsset(this.context.getAssets(),
                    "fonts/me_quran_volt_newmet.ttf");
            holder.tv_reciter.setTypeface(tf);

        }
        // mark the reciter as favourite when its id is in the favorites list
        String reciterId = reciters.get(position).getId();
        boolean isFavorite = false;
        if (reciterId != null && !reciterId.isEmpty()) {
            if (favorites != null) {
                if (favorites.size() > 0) {
                    // Linear scan that keeps going after a match, so a duplicate favourite changes
                    // nothing; an id "7" is marked if any favourite's getId() equals "7".
                    for (int v = 0; v < favorites.size(); v++) {
                        if (reciterId.equals(favorites.get(v)
                                .getId()))
                            isFavorite = true;
                    }
                }
            }
        }

        if (reciterId == null || reciterId.equals("")) {
            isFavorite = false;
        }

        if (isFavorite == true)
            holder.iv_fevorite.setImageResource(R.drawable.ic_filled_favourite);
        else
            holder.iv_fevorite.setImageResource(R.drawable.ic_fav);

        // The parent is cast to ListView, so this adapter works only inside a ListView. Listeners
        // are set again on every bind so a recycled row reports its current position and not the
        // one it was created for.
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });
        // The heart passes itself as the clicked view, which lets the item click listener tell a
        // heart tap from a row tap.
        holder.iv_fevorite.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });

        return view;
    }

}
