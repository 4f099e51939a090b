/*
 * One reading entry from the "read_quran" list: name, count, server, file name, extension and the
 * parah and surah page strings, all kept as sent. Nothing here joins server, file name and
 * extension into a url or parses count, so the caller does that work.
 */
package com.belvitor.Model.ReadQuranResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadQuran {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("server")
    @Expose
    private String server;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("ext")
    @Expose
    private String ext;
    @SerializedName("parahs_pages")
    @Expose
    private String parahsPages;
    @SerializedName("surah_pages")
    @Expose
    private String surahPages;

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getServer() {
        return server;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExt() {
        return ext;
    }

    public String getParahsPages() {
        return parahsPages;
    }

    public String getSurahPages() {
        return surahPages;
    }

}
