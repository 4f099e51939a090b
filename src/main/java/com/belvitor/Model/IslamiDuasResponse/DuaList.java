/*
 * Holds one entry of a "dua_list" array: the text under "dua" plus its "urdu_translation" and
 * "eng_translation" values. Gson parses each into a String, and plain accessors expose them.
 */
package com.belvitor.Model.IslamiDuasResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DuaList {
    @SerializedName("dua")
    @Expose
    private String dua;

    /**
     * Either translation stays null when its key is absent, so callers get null rather than an
     * empty string.
     */
    @SerializedName("urdu_translation")
    @Expose
    private String urduTranslation;

    @SerializedName("eng_translation")
    @Expose
    private String engTranslation;

    public String getDua() {
        return dua;
    }

    public void setDua(String dua) {
        this.dua = dua;
    }

    public String getUrduTranslation() {
        return urduTranslation;
    }

    public void setUrduTranslation(String urduTranslation) {
        this.urduTranslation = urduTranslation;
    }

    public String getEngTranslation() {
        return engTranslation;
    }

    public void setEngTranslation(String engTranslation) {
        this.engTranslation = engTranslation;
    }
}
