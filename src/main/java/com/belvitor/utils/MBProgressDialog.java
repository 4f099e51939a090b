/*
 * A progress dialog whose message is "Loading..." from the moment it is built.
 */
package com.belvitor.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class MBProgressDialog extends ProgressDialog {

    public MBProgressDialog(Context context) {
        super(context);
        setMessage("Loading...");
    }
}
