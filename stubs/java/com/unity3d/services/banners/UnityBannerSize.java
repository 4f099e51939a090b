// Stand-in for Unity Ads' banner size (not the vendor's SDK).
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
