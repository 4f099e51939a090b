package com.belvitor.ringtones;

import android.content.Context;

import com.belvitor.Model.CategoriesResponse.ONLINEMP3;

import java.util.ArrayList;

/**
 * Numbered list of mp3 category names; SelectCategoryActivity handles the taps by position.
 */
public class CategoriesAdapter extends NumberedListAdapter<ONLINEMP3> {

    public CategoriesAdapter(Context context, ArrayList<ONLINEMP3> itemsArrayList) {
        super(context, itemsArrayList);
    }

    /**
     * Row text is the category name. A null name is passed through.
     */
    @Override
    String getTitle(ONLINEMP3 item) {
        return item.getCategoryName();
    }
}
