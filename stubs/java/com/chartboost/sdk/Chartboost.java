// Stand-in for Chartboost (not the vendor's SDK): nothing is ever cached, so no ad is shown.
package com.chartboost.sdk;

public final class Chartboost {
    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static void showInterstitial(String location) {
    }

    public static void cacheInterstitial(String location) {
    }
}
