// Stand-in for AdMob's ad listener (not Google's SDK); the stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
