/*
 * One naat entry: a title and a url read by Gson from the "title" and "url" keys, with getters
 * only.
 */
package com.belvitor.Model.NaatsListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Naat {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
