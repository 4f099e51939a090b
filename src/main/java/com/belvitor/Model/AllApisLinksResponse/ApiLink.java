/*
 * One named link from the API-links reply, read by Gson from "name" and "link"; each stays null
 * when its key is missing.
 */
package com.belvitor.Model.AllApisLinksResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiLink {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("link")
    @Expose
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

}
