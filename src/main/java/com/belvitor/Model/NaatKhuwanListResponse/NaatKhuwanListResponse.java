/*
 * Holds the "naat_khuwan" array of a JSON reply as a list filled by Gson. The getter returns that
 * list itself, and it is null if the key is absent.
 */
package com.belvitor.Model.NaatKhuwanListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NaatKhuwanListResponse {

    @SerializedName("naat_khuwan")
    @Expose
    private List<NaatKhuwan> naatKhuwan = null;

    public List<NaatKhuwan> getNaatKhuwan() {
        return naatKhuwan;
    }

    public void setNaatKhuwan(List<NaatKhuwan> naatKhuwan) {
        this.naatKhuwan = naatKhuwan;
    }

}
