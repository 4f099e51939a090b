/*
 * One wallpaper-category tile inside a Page: a title, a thumbnail and a json link string. Its
 * simple name matches WallpapersListResponse's Content, so code that uses both must qualify one.
 */
package com.belvitor.Model.WallpapersCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("json_link")
    @Expose
    private String jsonLink;

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getJsonLink() {
        return jsonLink;
    }

}
