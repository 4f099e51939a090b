/*
 * Gson model holding the RingtoneCategory list found under "ringtone_categories". The list is
 * null, not empty, when the key is missing.
 */
package com.belvitor.Model.RingtoneCategoriesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RingtoneCategoriesResponse {

    @SerializedName("ringtone_categories")
    @Expose
    private List<RingtoneCategory> ringtoneCategories = null;

    public List<RingtoneCategory> getRingtoneCategories() {
        return ringtoneCategories;
    }

}
