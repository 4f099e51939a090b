package com.belvitor.Model.AhadeesBooksResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SahihBukhariVol3 {

    @SerializedName("ibid")
    @Expose
    private String ibid;
    @SerializedName("ibsort")
    @Expose
    private String ibsort;
    @SerializedName("iburl")
    @Expose
    private String iburl;

    public String getIbid() {
        return ibid;
    }

    public String getIbsort() {
        return ibsort;
    }

    public String getIburl() {
        return iburl;
    }

}
