/*
 * Holds the "bayan_list" array of a JSON reply. Gson fills it, and the setter and getter store and
 * return the list reference as it is.
 */
package com.belvitor.Model.BayansListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BayansListResponse {


    @SerializedName("bayan_list")
    @Expose
    private List<BayanList> bayanList = null;

    public void setBayanList(List<BayanList> bayanList) {
        this.bayanList = bayanList;
    }

    public List<BayanList> getBayanList() {
        return bayanList;
    }


}
