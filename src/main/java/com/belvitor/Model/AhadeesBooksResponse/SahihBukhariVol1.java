/*
 * One page entry of a book volume as Gson reads it: an id, a sort key and a url, all strings. The
 * twelve other page types extend this class unchanged, so its fields and setters serve every book
 * list.
 */
package com.belvitor.Model.AhadeesBooksResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SahihBukhariVol1 {

    @SerializedName("ibid")
    @Expose
    private String ibid;
    /**
     * Held as text, so comparing raw values puts "10" before "9".
     */
    @SerializedName("ibsort")
    @Expose
    private String ibsort;
    @SerializedName("iburl")
    @Expose
    private String iburl;

    public String getIbid() {
        return ibid;
    }

    public void setIbid(String ibid) {
        this.ibid = ibid;
    }

    public String getIbsort() {
        return ibsort;
    }

    public void setIbsort(String ibsort) {
        this.ibsort = ibsort;
    }

    public String getIburl() {
        return iburl;
    }

    public void setIburl(String iburl) {
        this.iburl = iburl;
    }

}
