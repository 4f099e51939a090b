/*
 * Click callback that takes the clicked view and its list position.
 */
package com.belvitor.interfaces;

import android.view.View;

public interface OnItemClickListener {
    public void onClick(View view, int position);
}
