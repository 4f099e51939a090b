/*
 * Maps a JSON reply to Java: Gson reads its "api_links" array into a list, which the getter and
 * setter pass through unchanged.
 */
package com.belvitor.Model.AllApisLinksResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllApisLinksResponse {

    /**
     * Stays null if the reply has no "api_links" key.
     */
    @SerializedName("api_links")
    @Expose
    private List<ApiLink> apiLinks = null;

    public List<ApiLink> getApiLinks() {
        return apiLinks;
    }

    public void setApiLinks(List<ApiLink> apiLinks) {
        this.apiLinks = apiLinks;
    }

}
