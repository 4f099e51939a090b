/*
 * Describes one entry of the "publishAppsData" array. Gson copies the four JSON keys of the same
 * names into these fields, and plain getters and setters expose them with no checks or conversion.
 */
package com.belvitor.Model.AppAdsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublishAppsDatum {

    @SerializedName("appName")
    @Expose
    private String appName;
    @SerializedName("iconLink")
    @Expose
    private String iconLink;
    @SerializedName("appPackage")
    @Expose
    private String appPackage;
    /**
     * Boxed so that a missing or null "appRating" stays null instead of becoming 0. Unboxing it
     * into an int without a null check would throw.
     */
    @SerializedName("appRating")
    @Expose
    private Integer appRating;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public Integer getAppRating() {
        return appRating;
    }

    public void setAppRating(Integer appRating) {
        this.appRating = appRating;
    }

}
