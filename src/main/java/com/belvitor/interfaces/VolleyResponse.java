/*
 * Callback pair through which ConnectionManager delivers raw response text or a VolleyError.
 */
package com.belvitor.interfaces;

import com.android.volley.VolleyError;

public interface VolleyResponse {

    public void onResponse(String response);

    public void onErrorResponse(VolleyError error);
}
