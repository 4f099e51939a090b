// Stand-in for Facebook Audience Network's error (not Facebook's SDK): what every load reports.
package com.facebook.ads;

public class AdError {
}
