// Stand-in for Google Sign-In's account (not Google's SDK): the account the person picked.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id, idToken, displayName;

    GoogleSignInAccount(String id, String idToken, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
