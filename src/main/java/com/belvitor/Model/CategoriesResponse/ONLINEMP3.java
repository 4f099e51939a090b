/*
 * One mp3 category from the categories reply: an id under "cid" and the name that
 * CategoriesAdapter shows in its numbered list.
 */
package com.belvitor.Model.CategoriesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ONLINEMP3 {

    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public String getCid() {
        return cid;
    }

    public String getCategoryName() {
        return categoryName;
    }

}
