/*
 * Lists RashidFunction items by name in row_start_activity rows, each with a 1-based index and
 * read by position. Each bind sets both texts and passes the title to setFont, which swaps in an
 * asset font only on old API levels. The ViewHolder caches the row's views on its tag.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitor.Model.NaatCategoriesResponse.RashidFunction;
import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class RashidFunctionCategoryAdapter extends BaseAdapter {
    /**
     * Each instance keeps its own inflaters; only inflater is used.
     */
    public LayoutInflater inflater;
    public LayoutInflater layoutInflater = null;

    Context context;
    ArrayList<RashidFunction> itemsArrayList;


    public RashidFunctionCategoryAdapter(Context c, ArrayList<RashidFunction> itemsArrayList) {
        this.context = c;
        this.itemsArrayList = itemsArrayList;

        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem is null and getItemId is 0, so listeners must look up the item by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder viewHolder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.row_start_activity, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_title = vi.findViewById(R.id.tv_title);
            viewHolder.tv_index = vi.findViewById(R.id.tv_index);
            viewHolder.ly_bg = vi.findViewById(R.id.ly_bg);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();

        }

        String name = itemsArrayList.get(position).getName();
        // Concatenating with "" turns a null name into the text "null".
        viewHolder.tv_title.setText("" + name);
        setFont(viewHolder.tv_title);

        // Position 0 shows "1".
        viewHolder.tv_index.setText("" + (position + 1));


        return vi;


    }

    public void setFont(TextView tv){
        // Only on API 13 and below is the asset font loaded, and it is loaded again on every call;
        // newer versions keep the layout's typeface.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Typeface alif = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran_volt_newmet.ttf");
            tv.setTypeface(alif);
        }
    }


    class ViewHolder {
        TextView tv_title, tv_index;


        /**
         * Looked up when the row is created but not changed in getView.
         */
        LinearLayout ly_bg;

    }

}
