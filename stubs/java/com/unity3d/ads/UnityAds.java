// Stand-in for Unity Ads (not the vendor's SDK): initializes nothing and never shows an ad.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum FinishState {}

    public enum UnityAdsError {}

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
    }

    public static void show(Activity activity, String placementId) {
    }
}
