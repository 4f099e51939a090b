/*
 * One reciter as Gson reads it, plus a link list with no JSON key of its own. Every field has a
 * setter, so callers can change or fill entries after parsing. suras and count stay strings, so
 * any numeric use needs parsing.
 */
package com.belvitor.Model.RecitersResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reciter {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The capital S is deliberate: the reply key must be "Server". A lower-case "server" key would
     * not match, and the field would stay null.
     */
    @SerializedName("Server")
    @Expose
    private String server;
    @SerializedName("suras")
    @Expose
    private String suras;
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("rewaya")
    @Expose
    private String rewaya;
    /**
     * Starts null, not empty, so callers of getLinkList must handle null until setLinkList has
     * run.
     */
    private List<String> linkList = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getSuras() {
        return suras;
    }

    public void setSuras(String suras) {
        this.suras = suras;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRewaya() {
        return rewaya;
    }

    public void setRewaya(String rewaya) {
        this.rewaya = rewaya;
    }

    public List<String> getLinkList() {
        return linkList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here too.
     */
    public void setLinkList(List<String> linkList) {
        this.linkList = linkList;
    }

}
