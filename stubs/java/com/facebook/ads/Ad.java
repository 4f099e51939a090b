// Stand-in for Facebook Audience Network's ad type (not Facebook's SDK).
package com.facebook.ads;

public interface Ad {
}
