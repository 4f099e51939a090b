/*
 * One wallpaper in a list reply, reduced to the link string under "link".
 */
package com.belvitor.Model.WallpapersListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {

    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }

}
