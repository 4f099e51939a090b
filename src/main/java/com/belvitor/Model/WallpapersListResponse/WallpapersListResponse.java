/*
 * Root of the wallpaper-list reply: the Content links under "content", null when that key is
 * missing.
 */
package com.belvitor.Model.WallpapersListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallpapersListResponse {

    @SerializedName("content")
    @Expose
    private List<Content> content = null;

    public List<Content> getContent() {
        return content;
    }

}
