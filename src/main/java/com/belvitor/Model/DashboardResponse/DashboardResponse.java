/*
 * Top level of the dashboard reply: the Dashboard entries plus the two flags "show_unity" and
 * "show_chart_boost". The flags are kept as raw strings and are not checked here, so the caller
 * must compare their values.
 */
package com.belvitor.Model.DashboardResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardResponse {

    @SerializedName("dashboard")
    @Expose
    private List<Dashboard> dashboard = null;
    @SerializedName("show_unity")
    @Expose
    private String showUnity;
    @SerializedName("show_chart_boost")
    @Expose
    private String showChartBoost;

    public List<Dashboard> getDashboard() {
        return dashboard;
    }

    public String getShowUnity() {
        return showUnity;
    }

    public String getShowChartBoost() {
        return showChartBoost;
    }

}
