/*
 * Wraps the "publishAppsData" array of a JSON reply. Gson fills the list, and the getter returns
 * that same list rather than a copy.
 */
package com.belvitor.Model.AppAdsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppAdsResponse {

    @SerializedName("publishAppsData")
    @Expose
    private List<PublishAppsDatum> publishAppsData = null;

    public List<PublishAppsDatum> getPublishAppsData() {
        return publishAppsData;
    }

    public void setPublishAppsData(List<PublishAppsDatum> publishAppsData) {
        this.publishAppsData = publishAppsData;
    }

}
