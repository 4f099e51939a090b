/*
 * Root of the wallpaper-category reply: the Page list under "pages", with each page holding its
 * own Content tiles.
 */
package com.belvitor.Model.WallpapersCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallpapersCategory {

    @SerializedName("pages")
    @Expose
    private List<Page> pages = null;

    public List<Page> getPages() {
        return pages;
    }

}
