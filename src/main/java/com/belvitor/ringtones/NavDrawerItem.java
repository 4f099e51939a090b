package com.belvitor.ringtones;

/**
 * One drawer row: its label and icon resource (-1 when the icon array has no entry).
 */
public class NavDrawerItem {

    private String title;
    private int icon;

    /**
     * getView passes icon straight to setImageResource and title to setText.
     */
    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
