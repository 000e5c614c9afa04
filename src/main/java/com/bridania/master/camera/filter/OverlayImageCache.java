package com.bridania.master.camera.filter;

import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.ImageDownloader;

import java.io.File;

/**
 * Where the image downloader keeps overlay images.
 */
final class OverlayImageCache {

    private OverlayImageCache() {
    }

    /**
     * The downloaded image of this url, or null when there is none yet.
     */
    static File getImageFile(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        ImageDownloader downloader = new ImageDownloader(AppContextHolder.context, null, null);
        return downloader.isCached(url) ? downloader.getFile(url) : null;
    }
}
