/*
 * Looks up one URL through the ResourceLookup held in the downloader's lookupRef. It then posts
 * the result to the downloader's handler as an ImageResultTask, with null when that reference is
 * empty.
 */
package com.bridania.master.util;

public final class ImageLoadTask implements Runnable {
    final ImageDownloader loader;
    private final String url;

    public ImageLoadTask(ImageDownloader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResourceLookup resourceLookup = this.loader.lookupRef.get();
        Object result = resourceLookup == null ? null : resourceLookup.get(this.url);
        this.loader.handler.post(new ImageResultTask(this.loader, this.url, result));
    }
}
