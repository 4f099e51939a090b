/*
 * Gson model of the books reply: the Book list under "books", which is null when that key is
 * absent.
 */
package com.belvitor.Model.BooksResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BooksResponse {

    @SerializedName("books")
    @Expose
    private List<Book> books = null;

    public List<Book> getBooks() {
        return books;
    }

}
