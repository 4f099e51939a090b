package com.belvitor.ringtones;

import android.content.Context;

import com.belvitor.Model.BayansListResponse.BayanList;

import java.util.ArrayList;

/**
 * Numbered list of lecture titles; SelectBayansActivity handles the taps by position.
 */
public class BayansListAdapter extends NumberedListAdapter<BayanList> {

    public BayansListAdapter(Context context, ArrayList<BayanList> bayansArrayList) {
        super(context, bayansArrayList);
    }

    /**
     * Supplies the row text. A null title is passed through unchanged.
     */
    @Override
    String getTitle(BayanList item) {
        return item.getTitle();
    }
}
