package com.belvitor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class UtilsAnees {

    /**
     * colorRes is a colour resource id, not a colour value.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // A status bar colour can only be set from Lollipop on. Older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void AlertEdit(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Bytes shown as megabytes with two decimals, e.g. "1.50Mb/3.00Mb".
     */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        // 1048576 is 1024 × 1024, so 1572864 bytes shows as 1.50Mb. Locale.ENGLISH keeps the dot
        // as the decimal separator.
        return String.format(Locale.ENGLISH, "%.2fMb/%.2fMb", currentBytes / 1048576.0, totalBytes / 1048576.0);
    }
}
