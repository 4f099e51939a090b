/*
 * Subscription result callback: response text on success, no data on failure.
 */
package com.belvitor.interfaces;

public interface YouTubeActivityView {

    public void onSubscribetionSuccess(String response);

    public void onSubscribetionFail();
}
