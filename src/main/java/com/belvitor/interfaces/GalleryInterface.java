/*
 * Callback that receives an image position passed as a string.
 */
package com.belvitor.interfaces;

public interface GalleryInterface {

    public void imagePositon(String str);
}
