// Stand-in for AdMob's banner view (not Google's SDK); the app only declares fields of this type.
package com.google.android.gms.ads;

public final class AdView {
}
