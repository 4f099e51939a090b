/*
 * One dashboard entry read by Gson: a type, an api url, a title, an image, a message, a chat name
 * and an ads interval. All seven are strings, and any key the server leaves out stays null.
 */
package com.belvitor.Model.DashboardResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dashboard {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("api_url")
    @Expose
    private String apiUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("chat_name")
    @Expose
    private String chatName;
    /**
     * Text, not an int: Integer.parseInt("3") gives 3, while null or "" throws
     * NumberFormatException, so parse it before using it as a count.
     */
    @SerializedName("ads_interval")
    @Expose
    private String adsInterval;

    public String getType() {
        return type;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getMessage() {
        return message;
    }

    public String getChatName() {
        return chatName;
    }

    public String getAdsInterval() {
        return adsInterval;
    }

}
