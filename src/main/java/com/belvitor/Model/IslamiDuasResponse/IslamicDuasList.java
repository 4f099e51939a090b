/*
 * Groups duas under one heading. Gson fills a title, English and Urdu names, and the nested
 * "dua_list" array, giving a two-level tree from IslamiDuasResponse down to DuaList. The accessors
 * store and return values untouched, and getDuaList hands back the live list rather than a copy.
 */
package com.belvitor.Model.IslamiDuasResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IslamicDuasList {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("dua_english_name")
    @Expose
    private String duaEnglishName;

    @SerializedName("dua_urdu_name")
    @Expose
    private String duaUrduName;

    /**
     * Null, not empty, when "dua_list" is missing.
     */
    @SerializedName("dua_list")
    @Expose
    private List<DuaList> duaList = null;

    public String getDuaUrduName() {
        return duaUrduName;
    }

    public void setDuaUrduName(String duaUrduName) {
        this.duaUrduName = duaUrduName;
    }

    public String getDuaEnglishName() {
        return duaEnglishName;
    }

    public void setDuaEnglishName(String duaEnglishName) {
        this.duaEnglishName = duaEnglishName;
    }

    public List<DuaList> getDuaList() {
        return duaList;
    }

    public void setDuaList(List<DuaList> duaList) {
        this.duaList = duaList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
