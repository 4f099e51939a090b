/*
 * One ringtone category: a name and a server string from the "name" and "server" keys, available
 * through getters only.
 */
package com.belvitor.Model.RingtoneCategoriesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RingtoneCategory {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("server")
    @Expose
    private String server;

    public String getName() {
        return name;
    }

    public String getServer() {
        return server;
    }

}
