/*
 * Holds the "naats" array of a JSON reply. Gson fills the list, and it stays null when that key is
 * missing.
 */
package com.belvitor.Model.NaatsListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NaatsListResponse {

    @SerializedName("naats")
    @Expose
    private List<Naat> naats = null;

    public List<Naat> getNaats() {
        return naats;
    }

    public void setNaats(List<Naat> naats) {
        this.naats = naats;
    }

}
