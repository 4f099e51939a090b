/*
 * Mutable holder for one image set: a link, a name, the parah and surah page strings and an int
 * page total. The page fields are strings while totalPages is an int. A new instance starts with
 * null strings and totalPages 0, and every field has a plain getter and setter.
 */
package com.belvitor.Model;

public class ImagesList {

    private String imageLink;
    private String name;
    private String parah_pages;
    private String surah_pages;
    private int totalPages;

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParah_pages() {
        return parah_pages;
    }

    public void setParah_pages(String parah_pages) {
        this.parah_pages = parah_pages;
    }

    public String getSurah_pages() {
        return surah_pages;
    }

    public void setSurah_pages(String surah_pages) {
        this.surah_pages = surah_pages;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

}
