/*
 * Banner entry read by Gson: a video id and a server string from the "video_id" and "server" keys,
 * readable only through getters.
 */
package com.belvitor.Model.BannerImagesListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerImage {

    @SerializedName("video_id")
    @Expose
    private String video_id;
    @SerializedName("server")
    @Expose
    private String server;

    public String getVideo_id() {
        return video_id;
    }

    public String getServer() {
        return server;
    }

}
