/*
 * Sends HTTP requests through the app's shared Volley queue and routes each result to a
 * VolleyResponse callback. Every public method first checks for a connected network, and some then
 * show a cancelable progress dialog. Each builds a StringRequest or JsonObjectRequest and hands it
 * to AppController's queue, and the callbacks run later, after the method has returned. The three
 * string methods that filter parse the body as JSON and call onResponse only when its "error"
 * field is "0"; otherwise they show the server's "message" as a toast. The JSON-object methods and
 * volleyRequestApi pass the body through unchecked.
 */
package com.belvitor.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.belvitor.app.AppController;
import com.belvitor.constant.MBConstants;
import com.belvitor.interfaces.VolleyResponse;
import com.belvitor.ringtones.R;
import com.belvitor.utils.MBProgressDialog;
import com.belvitor.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConnectionManager {

    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static ConnectionManager instance;
    /**
     * Last status message. setStatusMsg also copies it into MBConstants.statusMessage, so code
     * without this instance can read it.
     */
    private String statusMsg;
    private int    responseStatus;

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
        MBConstants.statusMessage=statusMsg;
    }

    public static ConnectionManager getInstance() {

        if (instance == null) {
            instance = new ConnectionManager();
        }

        return instance;
    }


    /**
     * Returns true as soon as any network from getAllNetworkInfo is in the CONNECTED state. A
     * missing service, a null array or any thrown exception all give false, so callers treat those
     * cases as offline.
     */
    private boolean isNetworkAvailable(Context context) {

        try {

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (null != connectivityManager) {

                NetworkInfo networkInfo[] = connectivityManager.getAllNetworkInfo();

                if (null != networkInfo) {

                    for (int i = 0; i < networkInfo.length; i++) {

                        if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }

                    }

                }

            }

            return false;


        } catch (Exception e) {

        }

        return false;
    }


    public void volleyRequest(final Context context, String url, int method, String responeTag, final HashMap<String,String> params, final VolleyResponse volleyResponse) {

        // Appending "" turns a null tag into the text "null" instead of passing null to the queue.
        final String TAG = responeTag + "";

        // When offline, only the no_internet toast in the else branch is shown; no request is sent
        // and neither callback is ever called.
        if (isNetworkAvailable(context)) {

            final MBProgressDialog progressDialog = new MBProgressDialog(context);
            // If showing the dialog throws, the exception is dropped and the request is still
            // queued.
            try {
                progressDialog.setCancelable(true);
                progressDialog.show();
            } catch (Exception e) {

            }

            StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // The dialog is closed before parsing, so it disappears even when the body
                    // turns out to carry an error.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // The body must be a JSON object with both "error" and "message" fields.
                        // If either is missing, getString throws, and the exception is only
                        // printed, so neither the callback nor the toast runs.
                        JSONObject jsonObjectTemp = new JSONObject(response);
                        String error = jsonObjectTemp.getString("error");
                        String  errormessage = jsonObjectTemp.getString("message");
                        // Example: {"error":"0","message":""} reaches onResponse as the raw
                        // string. {"error":"1","message":"Wrong password"} only shows "Wrong
                        // password" as a toast.
                        if (error.equalsIgnoreCase("0")) {
                            volleyResponse.onResponse(response);
                        } else {
                            Utils.showToast(context, errormessage);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    // The caller's error callback runs before the generic server_error toast is
                    // shown.
                    volleyResponse.onErrorResponse(volleyError);

                    Utils.showToast(context, context.getResources().getString(R.string.server_error));


                }
            }) {
                // Volley's getBody encodes these parameters into the body for POST and PUT. For
                // GET they are not sent, so query values must already be part of url.
                @Override
                protected Map<String, String> getParams() {

                    return params;

                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest, TAG);

        } else {
            Utils.showToast(context,context.getResources().getString(R.string.no_internet));


        }
    }

    /**
     * Same flow as the other volleyRequest overload, plus caller-supplied headers. Here the error
     * callback runs before the dialog is dismissed rather than after.
     */
    public void volleyRequest(final Context context, String url, int method, String responeTag, final HashMap<String,String> params,final HashMap<String,String> headers, final VolleyResponse volleyResponse) {

        final String TAG = responeTag + "";

        if (isNetworkAvailable(context)) {

            final MBProgressDialog progressDialog = new MBProgressDialog(context);
            try {
                progressDialog.setCancelable(true);
                progressDialog.show();
            } catch (Exception e) {

            }

            StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        JSONObject jsonObjectTemp = new JSONObject(response);
                        String error = jsonObjectTemp.getString("error");
                        String  errormessage = jsonObjectTemp.getString("message");
                        if (error.equalsIgnoreCase("0")) {
                            volleyResponse.onResponse(response);
                        } else {
                            Utils.showToast(context, errormessage);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyResponse.onErrorResponse(volleyError);
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    Utils.showToast(context, context.getResources().getString(R.string.server_error));


                }
            }) {
                // Returns the caller's map in place of Volley's default empty header map.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    return headers;

                }

                @Override
                protected Map<String, String> getParams() {

                    return params;

                }
            };

            AppController.getInstance().addToRequestQueue(stringRequest, TAG);

        } else {
            Utils.showToast(context,context.getResources().getString(R.string.no_internet));


        }
    }

    /**
     * Applies the same "error" field filtering as volleyRequest, but shows no dialog and takes no
     * parameters, so any data must already be in url.
     */
    public void volleyRequestWithoutDialog(final Context context, String url, int method, String responeTag, final VolleyResponse volleyResponse) {

        final String TAG = responeTag + "";

        if (isNetworkAvailable(context)) {

            StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObjectTemp = new JSONObject(response);
                        String error = jsonObjectTemp.getString("error");
                        String  errormessage = jsonObjectTemp.getString("message");
                        if (error.equalsIgnoreCase("0")) {
                            volleyResponse.onResponse(response);
                        } else {
                            Utils.showToast(context, errormessage);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyResponse.onErrorResponse(volleyError);

                    Utils.showToast(context, context.getResources().getString(R.string.server_error));


                }
            });

            AppController.getInstance().addToRequestQueue(stringRequest, TAG);

        } else {
            Utils.showToast(context,context.getResources().getString(R.string.no_internet));


        }
    }
    /**
     * POSTs jsonObject as the request body. The parsed reply is passed on as text without checking
     * its "error" field.
     */
    public void volleyJsonObjectRequestWithoutDialog(final Context context, String url, JSONObject jsonObject, String isDismiss,final VolleyResponse volleyResponse) {

        if (isNetworkAvailable(context)) {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if(isDismiss.equals("yes")){

                            }
                            // The JSONObject is turned back into a string so the same
                            // VolleyResponse interface serves both request styles.
                            volleyResponse.onResponse(response.toString());

                        }
                    },

                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            volleyResponse.onErrorResponse(error);

                            Utils.showToast(context, context.getResources().getString(R.string.server_error));


                        }
                    });


            // 50 s timeout, set before queueing so it applies to the first attempt.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(

                    50000,

                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queued with an empty tag.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "");


        } else {
            try{
            Utils.showToast(context,context.getResources().getString(R.string.no_internet));}catch (Exception e){

            }
        }
    }

    /**
     * GETs url and passes the reply through unchecked. When offline it does nothing at all, and
     * errors reach only the callback, with no toast.
     */
    public void volleyJsonObjectRequest(final Context context, String url, final VolleyResponse volleyResponse) {



        if (isNetworkAvailable(context)) {


            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            volleyResponse.onResponse(response.toString());

                        }
                    },

                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            volleyResponse.onErrorResponse(error);
                        }
                    });


            // Same 50000 timeout as the POST variant, with Volley's default retry count and
            // backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(

                    50000,

                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queued through the overload without a tag, unlike the string requests above.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }
    /**
     * Like volleyJsonObjectRequest, but shows a cancelable dialog and closes it before either
     * callback runs.
     */
    public void volleyJsonObjectRequestWithDialog(final Context context, String url, final VolleyResponse volleyResponse) {



        if (isNetworkAvailable(context)) {
            final MBProgressDialog progressDialog = new MBProgressDialog(context);
            try {
                progressDialog.setCancelable(true);
                progressDialog.show();
            } catch (Exception e) {

            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                            }

                            volleyResponse.onResponse(response.toString());

                        }
                    },

                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                            }
                            volleyResponse.onErrorResponse(error);
                        }
                    });


            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(

                    50000,

                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * The raw body is passed on without checking its "error" field; an offline state is ignored
     * without any notice.
     */
    public void volleyRequestApi(final Context context, String url, int method, final VolleyResponse volleyResponse) {

        if (isNetworkAvailable(context)) {

            StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Exceptions thrown by the caller's onResponse are caught and printed here, so
                    // they do not propagate into Volley's delivery code.
                    try {

                        volleyResponse.onResponse(response);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    volleyResponse.onErrorResponse(error);
                }
            });


            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }


}
