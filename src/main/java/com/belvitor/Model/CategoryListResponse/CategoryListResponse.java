/*
 * Reads the same "ONLINE_MP3" key as CategoriesResponse, but into its own package's ONLINEMP3
 * type, so the two lists cannot be assigned to each other.
 */
package com.belvitor.Model.CategoryListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryListResponse {

    /**
     * Null when the key is absent.
     */
    @SerializedName("ONLINE_MP3")
    @Expose
    private List<ONLINEMP3> oNLINEMP3 = null;

    public List<ONLINEMP3> getONLINEMP3() {
        return oNLINEMP3;
    }

    public void setONLINEMP3(List<ONLINEMP3> oNLINEMP3) {
        this.oNLINEMP3 = oNLINEMP3;
    }

}
