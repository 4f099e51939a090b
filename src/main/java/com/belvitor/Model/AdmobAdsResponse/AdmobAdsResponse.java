/*
 * Gson model of a JSON reply that holds per-app ad ids under "app_list"; the list stays null when
 * that key is absent.
 */
package com.belvitor.Model.AdmobAdsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdmobAdsResponse {

    @SerializedName("app_list")
    @Expose
    private List<AppList> appList = null;

    public List<AppList> getAppList() {
        return appList;
    }

}
