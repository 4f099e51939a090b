/*
 * Gson model of the books reply: the AllBook list under "all_books" and, under "books_pages", the
 * per-volume page lists held in BooksPages.
 */
package com.belvitor.Model.AhadeesBooksResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AhadeesBooksResponse {

    @SerializedName("all_books")
    @Expose
    private List<AllBook> allBooks = null;
    @SerializedName("books_pages")
    @Expose
    private BooksPages booksPages;

    public List<AllBook> getAllBooks() {
        return allBooks;
    }

    public BooksPages getBooksPages() {
        return booksPages;
    }

}
