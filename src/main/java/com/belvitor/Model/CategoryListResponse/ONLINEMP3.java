/*
 * One track of a category list, read by Gson from "mp3_url", "mp3_title" and "mp3_artist". Its
 * simple name matches the category class in CategoriesResponse, so code that uses both must name
 * one by its full package.
 */
package com.belvitor.Model.CategoryListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ONLINEMP3 {

    @SerializedName("mp3_url")
    @Expose
    private String mp3Url;
    @SerializedName("mp3_title")
    @Expose
    private String mp3Title;
    @SerializedName("mp3_artist")
    @Expose
    private String mp3Artist;

    public String getMp3Url() {
        return mp3Url;
    }

    public String getMp3Title() {
        return mp3Title;
    }

    public String getMp3Artist() {
        return mp3Artist;
    }

}
