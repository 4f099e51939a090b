/*
 * One channel card read by Gson: title, image and description strings from the "title", "img" and
 * "description" keys. There are only getters, so the values come solely from the JSON.
 */
package com.belvitor.Model.YoutubePlayListsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelsList {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("description")
    @Expose
    private String description;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDescription() {
        return description;
    }

}
