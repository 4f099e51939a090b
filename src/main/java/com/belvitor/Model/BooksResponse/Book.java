/*
 * One book from the "books" reply: its name, page count, server, file name and extension, all
 * strings. totalPages is text, so counting pages needs Integer.parseInt, which throws
 * NumberFormatException on null or on a non-number.
 */
package com.belvitor.Model.BooksResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Book {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("total_pages")
    @Expose
    private String totalPages;
    @SerializedName("server")
    @Expose
    private String server;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("ext")
    @Expose
    private String ext;

    public String getName() {
        return name;
    }

    public String getTotalPages() {
        return totalPages;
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

}
