/*
 * The medium and default thumbnail sizes of a snippet, each a Thumbnail holding one url.
 */
package com.belvitor.Model.YoutubePlaylistResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    @SerializedName("medium")
    @Expose
    private Thumbnail medium;
    @SerializedName("default")
    @Expose
    private Thumbnail default_;

    public Thumbnail getMedium() {
        return medium;
    }

    public Thumbnail getDefault() {
        return default_;
    }

}
