/*
 * Reads the "rashid_function" array of a reply into this package's RashidFunction type.
 * NaatListResponse and RashidFunctionResponse read the same key into the RashidFunction types of
 * their own packages.
 */
package com.belvitor.Model.NaatCategoriesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NaatCategoriesResponse {

    @SerializedName("rashid_function")
    @Expose
    private List<RashidFunction> rashidFunction = null;

    public List<RashidFunction> getRashidFunction() {
        return rashidFunction;
    }

    public void setRashidFunction(List<RashidFunction> rashidFunction) {
        this.rashidFunction = rashidFunction;
    }

}
