/*
 * Plain mutable holder for one app entry: an image URL, a title, an app link, a description and
 * two ad-related strings. Each field has a matching getter and setter. They store and return the
 * value unchanged, with no checks or conversion. Every field stays null until its setter is
 * called, so callers that read a field first must handle null.
 */
package com.belvitor.ringtones;

public class MoreAppsModel {

    private String img_Url;
    private String title;
    private String app_link;
    private String description;
    private String admobBanner;
    private String admobFullScreen;

    public String getImg_Url() {
        return img_Url;
    }

    public void setImg_Url(String img_Url) {
        this.img_Url = img_Url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public void setAdmobBanner(String admobBanner) {
        this.admobBanner = admobBanner;
    }

    public String getAdmobFullScreen() {
        return admobFullScreen;
    }

    public void setAdmobFullScreen(String admobFullScreen) {
        this.admobFullScreen = admobFullScreen;
    }
}
