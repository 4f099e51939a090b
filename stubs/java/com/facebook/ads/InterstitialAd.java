// Stand-in for Facebook Audience Network's interstitial (not Facebook's SDK): every load reports
// an error to the listener, so no ad is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Calls onError before loadAd returns; the SDK calls back asynchronously.
        listener.onError(this, new AdError());
    }

    public void show() {
    }
}
