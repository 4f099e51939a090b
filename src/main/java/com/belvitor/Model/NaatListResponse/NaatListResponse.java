/*
 * Reads "rashid_function" into this package's RashidFunction. The category, name and URL fields of
 * those objects come straight from each array element.
 */
package com.belvitor.Model.NaatListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NaatListResponse {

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
