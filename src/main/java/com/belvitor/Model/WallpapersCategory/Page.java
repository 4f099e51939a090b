/*
 * One page of a wallpaper-category reply, holding its Content tiles under "content"; the list is
 * null when that key is absent.
 */
package com.belvitor.Model.WallpapersCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page {

    @SerializedName("content")
    @Expose
    private List<Content> content = null;

    public List<Content> getContent() {
        return content;
    }

}
