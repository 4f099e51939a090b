/*
 * Static entry points for the app's JSON fetches. Each public method only chooses a url and passes
 * it, with the caller's VolleyResponse, to the private get, so ConnectionManager's shared instance
 * sends every request. No method returns anything or parses the body; callers such as DuasList
 * turn it into the model classes with Gson.
 */
package com.belvitor.apis;

import android.content.Context;

import com.android.volley.Request;
import com.belvitor.interfaces.VolleyResponse;
import com.belvitor.manager.ConnectionManager;
import com.belvitor.ringtones.R;

/**
 * Every call is a GET whose raw body goes to the callback. Methods taking a url fetch it as given;
 * the others build theirs on the base URL R.string.api_base_url. Offline, nothing is called back.
 */
public class SharepeepApi {

    /**
     * Single funnel for every public method: the context goes along with the request, and only the
     * url differs between calls.
     */
    private static void get(Context context, String url, VolleyResponse volleyResponse) {
        ConnectionManager.getInstance().volleyRequestApi(context, url, Request.Method.GET, volleyResponse);
    }

    /**
     * Read fresh on each call and joined by plain concatenation, so the resource must end in a
     * slash. A base of "v1/" plus "dashboard" gives "v1/dashboard", while a base of "v1" would
     * give "v1dashboard".
     */
    private static String base(Context context) {
        return context.getString(R.string.api_base_url);
    }

    /**
     * The three fixed-path calls append a literal segment to base(context) and take nothing from
     * the caller but the context and the callback.
     */
    public static void getAllApisLinks(Context context, VolleyResponse volleyResponse) {
        get(context, base(context) + "api_links", volleyResponse);
    }

    public static void getDashboard(Context context, VolleyResponse volleyResponse) {
        get(context, base(context) + "dashboard", volleyResponse);
    }

    public static void getCategories(Context context, VolleyResponse volleyResponse) {
        get(context, base(context) + "categories", volleyResponse);
    }

    /**
     * cid arrives with spaces already encoded as %20.
     */
    public static void getCategoryList(Context context, String cid, VolleyResponse volleyResponse) {
        get(context, base(context) + "category/" + cid, volleyResponse);
    }

    /**
     * name arrives with spaces already encoded as %20.
     */
    public static void getNaatsList(Context context, String name, VolleyResponse volleyResponse) {
        get(context, base(context) + "naats/" + name, volleyResponse);
    }

    /**
     * Fetches exactly the url passed, whatever it points to. DuasList calls this for its dua
     * lists, so changing it changes that screen too.
     */
    public static void getQuranList(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }

    /**
     * This method and each url-taking method below it are the same one-line pass-through; their
     * names only tell call sites apart.
     */
    public static void getRingtoneCategories(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }

    public static void getNaatKhuwanList(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }

    public static void getWallpapers(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }

    public static void getWallpapersList(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }

    public static void getAppAds(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }

    public static void getTranslationsList(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }

    public static void getBooksList(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }

    public static void getBayansList(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }

    public static void getRecitersList(Context context, String url, VolleyResponse volleyResponse) {
        get(context, url, volleyResponse);
    }
}
