// Stand-in for Google Sign-In (not Google's SDK). The sign-in intent goes to whatever picks an
// account; its result Intent carries the picked account in the EXTRA_* extras (EXTRA_ID set means
// an account was picked). No account gives a failed task with the real ApiException. The last
// account is kept in the "google_sign_in" preferences, as the real client remembers it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID = "id", EXTRA_ID_TOKEN = "idToken",
            EXTRA_DISPLAY_NAME = "displayName";
    private static final String[] KEYS = {EXTRA_ID, EXTRA_ID_TOKEN, EXTRA_DISPLAY_NAME};
    private static Context context;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        context = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        // Uses the context saved by getClient, so getClient must run first; the SDK's method needs
        // only the Intent.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : KEYS) {
            editor.putString(key, data.getStringExtra(key));
        }
        editor.apply();
        return Tasks.forResult(getLastSignedInAccount(context));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences p = prefs(context);
        if (p.getString(EXTRA_ID, null) == null) {
            return null;
        }
        return new GoogleSignInAccount(p.getString(EXTRA_ID, null), p.getString(EXTRA_ID_TOKEN, null),
                p.getString(EXTRA_DISPLAY_NAME, null));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
