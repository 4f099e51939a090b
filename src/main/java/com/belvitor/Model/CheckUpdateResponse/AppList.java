/*
 * Describes one app record from an update-check reply. Gson copies nine snake_case JSON keys into
 * camelCase fields, and the getters and setters pass them through unchanged. Nothing here compares
 * versions or acts on the update or removal fields. Every value stays exactly as parsed, and an
 * absent key leaves its field null.
 */
package com.belvitor.Model.CheckUpdateResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppList {
    /**
     * Boxed Integer, so a missing "id" reads as null, not 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    /**
     * Both version fields are strings, so any ordering of them must parse the text first. Compared
     * as strings, "10" sorts before "9".
     */
    @SerializedName("current_version")
    @Expose
    private String currentVersion;
    @SerializedName("version_code")
    @Expose
    private String versionCode;
    /**
     * "update" and "app_removed" are held as text rather than as booleans.
     */
    @SerializedName("update")
    @Expose
    private String update;
    @SerializedName("app_removed")
    @Expose
    private String appRemoved;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * Null whenever the reply omits "new_package".
     */
    @SerializedName("new_package")
    @Expose
    private String newPackage;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getAppRemoved() {
        return appRemoved;
    }

    public void setAppRemoved(String appRemoved) {
        this.appRemoved = appRemoved;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNewPackage() {
        return newPackage;
    }

    public void setNewPackage(String newPackage) {
        this.newPackage = newPackage;
    }
}
