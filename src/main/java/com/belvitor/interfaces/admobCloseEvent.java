/*
 * Single no-argument callback fired when its caller reports a close event.
 */
package com.belvitor.interfaces;

public interface admobCloseEvent {

    public void setAdmobCloseEvent();
}
