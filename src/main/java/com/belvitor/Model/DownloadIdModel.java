/*
 * Mutable row state that pairs a surah name with a checked flag and an int download id. A new
 * instance starts unchecked, with id 0 and a null name, since no constructor sets them.
 */
package com.belvitor.Model;

public class DownloadIdModel {

    private String surahName;
    private boolean checked;
    private int downloadId;

    public String getSurahName() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

}
