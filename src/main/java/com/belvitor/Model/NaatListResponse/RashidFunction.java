/*
 * Holds one "rashid_function" element. Gson copies its "category", "ringtoneName" and
 * "ringtonesUrl" strings into fields of those names, and plain accessors expose them without
 * checks.
 */
package com.belvitor.Model.NaatListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RashidFunction {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("ringtoneName")
    @Expose
    private String ringtoneName;
    /**
     * The URL is kept as given. Nothing here checks that it is well formed or non-null.
     */
    @SerializedName("ringtonesUrl")
    @Expose
    private String ringtonesUrl;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public String getRingtonesUrl() {
        return ringtonesUrl;
    }

    public void setRingtonesUrl(String ringtonesUrl) {
        this.ringtonesUrl = ringtonesUrl;
    }

}
