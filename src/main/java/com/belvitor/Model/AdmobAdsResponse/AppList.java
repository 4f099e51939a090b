/*
 * One "app_list" entry as Gson reads it: a package name with its banner and full-screen ad ids.
 * All three are kept as plain strings and have getters only, so the JSON is their sole source.
 */
package com.belvitor.Model.AdmobAdsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppList {

    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("banner_ad_id")
    @Expose
    private String bannerAdId;
    @SerializedName("full_screen_ad_id")
    @Expose
    private String fullScreenAdId;

    public String getPackageName() {
        return packageName;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getFullScreenAdId() {
        return fullScreenAdId;
    }

}
