/*
 * Holds the "rashid_function" array as a list of this package's RashidFunction. Gson fills it, and
 * the getter returns the stored list itself, not a copy.
 */
package com.belvitor.Model.RashidFunctionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RashidFunctionResponse {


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
