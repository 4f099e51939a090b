// Stand-in for Unity Ads' banner error (not the vendor's SDK): what BannerView reports on load.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
