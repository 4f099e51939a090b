/*
 * Callback for a click on a view at a given list position.
 */
package com.belvitor.interfaces;

import android.view.View;

public interface ItemClickListener {

    public void onClick(View view, int position);
}
