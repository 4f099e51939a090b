/*
 * Reads the "ONLINE_MP3" array of a JSON reply into a list of this package's ONLINEMP3 type.
 * CategoryListResponse reads the same key.
 */
package com.belvitor.Model.CategoriesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponse {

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
