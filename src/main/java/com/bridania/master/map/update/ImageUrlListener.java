/*
 * Callback for SingleImageDownloader, receiving the saved image URL or null.
 */
package com.bridania.master.map.update;

public interface ImageUrlListener {
    public void onImageReady(String url);
}
