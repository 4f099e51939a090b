/*
 * Shows each dua entry by its Urdu and English names in a row_dua_list layout, reading the entry
 * at the row's position. The ViewHolder keeps the text views and the ly_bg layout on the row's
 * tag, so recycled rows skip the view lookups. ly_bg is cached but not changed here.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitor.Model.IslamiDuasResponse.IslamicDuasList;
import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class DuasListAdapter extends BaseAdapter {

    /**
     * Each instance keeps its own, bound to its own Context.
     */
    public LayoutInflater inflater;
    public LayoutInflater layoutInflater = null;

    Context context;
    ArrayList<IslamicDuasList> duasListArrayList;


    public DuasListAdapter(Context c, ArrayList<IslamicDuasList> duasList) {
        this.context = c;
        this.duasListArrayList = duasList;

        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return duasListArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // No item or distinct id is exposed: getItem gives null and getItemId gives 0 for every
        // row, so callers must index the list by position.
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
            // Inflating with a null parent drops the root layout's own layout parameters.
            vi = inflater.inflate(R.layout.row_dua_list, null);

            viewHolder = new ViewHolder();
            viewHolder.duaUrdu_name = vi.findViewById(R.id.tv_urduDuaName);
            viewHolder.duaEnglish_name = vi.findViewById(R.id.tv_engDuaName);


            viewHolder.ly_bg = vi.findViewById(R.id.ly_bg);


            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();

        }

        // Both names are set on every bind, since a recycled row still holds the previous entry's
        // text.
        viewHolder.duaUrdu_name.setText(duasListArrayList.get(position).getDuaUrduName());

        viewHolder.duaEnglish_name.setText(duasListArrayList.get(position).getDuaEnglishName());


        return vi;


    }

    class ViewHolder {

        TextView duaUrdu_name, duaEnglish_name;

        LinearLayout ly_bg;

    }

}
