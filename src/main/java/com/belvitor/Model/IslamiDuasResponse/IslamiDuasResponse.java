/*
 * Top level of the duas reply. Gson reads "islamic_duas_list" into IslamicDuasList objects, and
 * each of those carries its own nested list of DuaList entries.
 */
package com.belvitor.Model.IslamiDuasResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IslamiDuasResponse {

    @SerializedName("islamic_duas_list")
    @Expose
    private List<IslamicDuasList> islamicDuasList = null;

    public List<IslamicDuasList> getIslamicDuasList() {
        return islamicDuasList;
    }

    public void setIslamicDuasList(List<IslamicDuasList> islamicDuasList) {
        this.islamicDuasList = islamicDuasList;
    }

}
