/*
 * Pair of name and server strings read by Gson from the "name" and "server" keys; each is null
 * when its key is absent.
 */
package com.belvitor.Model.NaatCategoriesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RashidFunction {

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
