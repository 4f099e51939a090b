/*
 * One "all_books" entry: two strings read as they are from the keys "ibname" and "ibdata". With
 * getters only, Gson alone sets them.
 */
package com.belvitor.Model.AhadeesBooksResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllBook {

    @SerializedName("ibname")
    @Expose
    private String ibname;
    @SerializedName("ibdata")
    @Expose
    private String ibdata;

    public String getIbname() {
        return ibname;
    }

    public String getIbdata() {
        return ibdata;
    }

}
