/*
 * Same shape as the NaatListResponse class of this name: three String fields parsed from
 * "category", "ringtoneName" and "ringtonesUrl". Because it is a separate type, its objects cannot
 * go in a list of the other.
 */
package com.belvitor.Model.RashidFunctionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RashidFunction {

    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Each field stays null when its key is absent from the element.
     */
    @SerializedName("ringtoneName")
    @Expose
    private String ringtoneName;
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
