/*
 * Gson model of the reading reply: the ReadQuran entries under "read_quran", null if that key is
 * missing.
 */
package com.belvitor.Model.ReadQuranResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReadQuranResponse {

    @SerializedName("read_quran")
    @Expose
    private List<ReadQuran> readQuran = null;

    public List<ReadQuran> getReadQuran() {
        return readQuran;
    }

}
