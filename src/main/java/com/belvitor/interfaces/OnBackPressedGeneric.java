/*
 * Callback through which a back press is forwarded to its implementer.
 */
package com.belvitor.interfaces;

public interface OnBackPressedGeneric {
    public void onBackPressed();
}
