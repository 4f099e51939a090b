/*
 * Gson model of the reciters reply: the Reciter list under "reciters", null when that key is
 * absent.
 */
package com.belvitor.Model.RecitersResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReciterseListResponse {

    @SerializedName("reciters")
    @Expose
    private List<Reciter> reciters = null;

    public List<Reciter> getReciters() {
        return reciters;
    }

}
