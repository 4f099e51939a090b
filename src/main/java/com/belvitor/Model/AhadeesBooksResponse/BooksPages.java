/*
 * Holds, for each of thirteen named volumes, the page entries found under the matching key of
 * "books_pages". Every entry type extends SahihBukhariVol1, so a page has the same ibid, ibsort
 * and iburl strings whichever list it sits in. The separate element types only tell the lists
 * apart in Java. Gson picks each list by its exact JSON key, so a key spelled differently in the
 * reply leaves that list null rather than empty.
 */
package com.belvitor.Model.AhadeesBooksResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BooksPages {

    @SerializedName("Sahih_Bukhari_Vol1")
    @Expose
    private List<SahihBukhariVol1> sahihBukhariVol1 = null;
    @SerializedName("Sahih_Bukhari_Vol2")
    @Expose
    private List<SahihBukhariVol2> sahihBukhariVol2 = null;
    @SerializedName("Sahih_Bukhari_Vol3")
    @Expose
    private List<SahihBukhariVol3> sahihBukhariVol3 = null;
    @SerializedName("Sahih_Muslim_Vol1")
    @Expose
    private List<SahihMuslimVol1> sahihMuslimVol1 = null;
    @SerializedName("Sahih_Muslim_Vol2")
    @Expose
    private List<SahihMuslimVol2> sahihMuslimVol2 = null;
    @SerializedName("Sahih_Muslim_Vol3")
    @Expose
    private List<SahihMuslimVol3> sahihMuslimVol3 = null;
    @SerializedName("Sunan_Abu_Dawood_Vol1")
    @Expose
    private List<SunanAbuDawoodVol1> sunanAbuDawoodVol1 = null;
    @SerializedName("Sunan_Abu_Dawood_Vol2")
    @Expose
    private List<SunanAbuDawoodVol2> sunanAbuDawoodVol2 = null;
    @SerializedName("Sunan_Abu_Dawood_Vol3")
    @Expose
    private List<SunanAbuDawoodVol3> sunanAbuDawoodVol3 = null;
    @SerializedName("Sunan_Ibn_Majah_Vol1")
    @Expose
    private List<SunanIbnMajahVol1> sunanIbnMajahVol1 = null;
    @SerializedName("Sunan_Ibn_Majah_Vol2")
    @Expose
    private List<SunanIbnMajahVol2> sunanIbnMajahVol2 = null;
    @SerializedName("Sunan_Ibn_Majah_Vol3")
    @Expose
    private List<SunanIbnMajahVol3> sunanIbnMajahVol3 = null;
    /**
     * The only book here with a single list rather than three volume lists.
     */
    @SerializedName("Muatta_Imam_Malik")
    @Expose
    private List<MuattaImamMalik> muattaImamMalik = null;

    /**
     * Each getter returns the list Gson built itself, not a copy, so a change made through one
     * caller is seen by every other holder of this object.
     */
    public List<SahihBukhariVol1> getSahihBukhariVol1() {
        return sahihBukhariVol1;
    }

    public List<SahihBukhariVol2> getSahihBukhariVol2() {
        return sahihBukhariVol2;
    }

    public List<SahihBukhariVol3> getSahihBukhariVol3() {
        return sahihBukhariVol3;
    }

    public List<SahihMuslimVol1> getSahihMuslimVol1() {
        return sahihMuslimVol1;
    }

    public List<SahihMuslimVol2> getSahihMuslimVol2() {
        return sahihMuslimVol2;
    }

    public List<SahihMuslimVol3> getSahihMuslimVol3() {
        return sahihMuslimVol3;
    }

    public List<SunanAbuDawoodVol1> getSunanAbuDawoodVol1() {
        return sunanAbuDawoodVol1;
    }

    public List<SunanAbuDawoodVol2> getSunanAbuDawoodVol2() {
        return sunanAbuDawoodVol2;
    }

    public List<SunanAbuDawoodVol3> getSunanAbuDawoodVol3() {
        return sunanAbuDawoodVol3;
    }

    public List<SunanIbnMajahVol1> getSunanIbnMajahVol1() {
        return sunanIbnMajahVol1;
    }

    public List<SunanIbnMajahVol2> getSunanIbnMajahVol2() {
        return sunanIbnMajahVol2;
    }

    public List<SunanIbnMajahVol3> getSunanIbnMajahVol3() {
        return sunanIbnMajahVol3;
    }

    public List<MuattaImamMalik> getMuattaImamMalik() {
        return muattaImamMalik;
    }

}
