/*
 * Fills each row with one dua and its Urdu and English translations, taken by position from the
 * list given to the constructor. A new row inflates row_dua_detail and caches its three text views
 * in a ViewHolder on the view's tag. A recycled row reuses that holder, and all three texts are
 * set again on every bind.
 */
package com.belvitor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitor.Model.IslamiDuasResponse.DuaList;
import com.belvitor.ringtones.R;

import java.util.ArrayList;

public class DuasDetailAdapter extends BaseAdapter {
    /**
     * Each instance keeps its own inflaters; only inflater is used here.
     */
    public LayoutInflater inflater;
    public LayoutInflater layoutInflater = null;
    Context context;
    ArrayList<DuaList> islamicDuasLists;


    public DuasDetailAdapter(Context c,  ArrayList<DuaList> islamicDuasLists) {
        this.context = c;
        this.islamicDuasLists = islamicDuasLists;

        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return islamicDuasLists.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0, so an item-click listener gets no item or
        // distinct id and has to use the position.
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
            // Inflated with no parent, so the root layout's own layout parameters are not applied.
            vi = inflater.inflate(R.layout.row_dua_detail, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_dua = vi.findViewById(R.id.tv_dua);
            viewHolder.tv_urduTranslation = vi.findViewById(R.id.tv_urduTranslation);

            viewHolder.tv_EnglishTranslation = vi.findViewById(R.id.tv_englishTranslation);


            vi.setTag(viewHolder);
        } else {
            // A recycled row reuses its cached holder instead of looking up the views again.
            viewHolder = (ViewHolder) vi.getTag();

        }

        viewHolder.tv_dua.setText(islamicDuasLists.get(position).getDua());
        viewHolder.tv_urduTranslation.setText(islamicDuasLists.get(position).getUrduTranslation());
        viewHolder.tv_EnglishTranslation.setText(islamicDuasLists.get(position).getEngTranslation());


        return vi;


    }

    class ViewHolder {
        TextView tv_dua;
        TextView tv_urduTranslation;
        TextView tv_EnglishTranslation;

    }

}
