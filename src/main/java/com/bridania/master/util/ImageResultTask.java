package com.bridania.master.util;

/**
 * Hands one lookup's result to the downloader's callback, on the downloader's thread.
 */
final class ImageResultTask implements Runnable {
    private final ImageDownloader loader;
    private final String url;
    private final Object result;

    ImageResultTask(ImageDownloader loader, String url, Object result) {
        this.loader = loader;
        this.url = url;
        this.result = result;
    }

    @Override
    public final void run() {
        RequestCallback callback = loader.callbackRef.get();
        if (callback != null) {
            callback.onImageLoaded(url, result);
        }
    }
}
