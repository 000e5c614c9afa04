package com.bridania.master.util;

/**
 * Receives the resource loaded for a url, or null when none could be loaded.
 */
public interface RequestCallback {
    void onImageLoaded(String url, Object resource);
}
