package com.bridania.master.util;

/**
 * Looks up one URL and posts the result, possibly null, through the loader's handler.
 */
public final class ImageLoadTask implements Runnable {
    final ImageDownloader loader;
    private final String url;

    public ImageLoadTask(ImageDownloader imageDownloader, String str) {
        this.loader = imageDownloader;
        this.url = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResourceLookup resourceLookup = (ResourceLookup) this.loader.lookupRef.get();
        // If the referenced lookup is gone, null is still posted so the result callback always
        // runs.
        Object obj = resourceLookup == null ? null : resourceLookup.get(this.url);
        this.loader.handler.post(new ImageResultTask(this.loader, this.url, obj));
    }
}
