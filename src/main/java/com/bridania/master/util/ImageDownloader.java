package com.bridania.master.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps downloaded images as files in the app's cache directory, one file per url. A request
 * downloads the file when it is missing, then looks the url up through the lookup (e.g. decoding
 * the file) and posts the result to the callback on the thread that made the downloader.
 */
public class ImageDownloader {
    private static final String TAG = ImageDownloader.class.getSimpleName();
    private static final ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("ImageDownloader", Thread.MIN_PRIORITY));
    private final File cacheDir;
    final WeakReference<ResourceLookup> lookupRef;
    final WeakReference<RequestCallback> callbackRef;
    final Handler handler;

    public ImageDownloader(Context context, ResourceLookup lookup, RequestCallback callback) {
        this.cacheDir = new File(context.getCacheDir(), "images");
        this.cacheDir.mkdirs();
        this.lookupRef = new WeakReference<>(lookup);
        this.callbackRef = new WeakReference<>(callback);
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public File getFile(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    public String getFilePath(String url) {
        return getFile(url).getAbsolutePath();
    }

    public boolean isCached(String url) {
        return getFile(url).length() > 0;
    }

    /**
     * The url's file, downloaded first when it is not cached yet. The caller decodes it at the
     * width and height it needs. Throws when the download fails.
     */
    public File download(String url, int width, int height) throws IOException {
        File file = getFile(url);
        if (!isCached(url)) {
            File partial = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
            InputStream in = DateFormatter.getInputStream(DateFormatter.openConnection(url));
            OutputStream out;
            try {
                out = new FileOutputStream(partial);
            } catch (IOException e) {
                DateFormatter.closeQuietly(in);
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                DateFormatter.closeQuietly(in);
                DateFormatter.closeQuietly(out);
            }
            if (!partial.renameTo(file)) {
                throw new IOException("Unable to store " + url);
            }
        }
        return file;
    }

    /**
     * Downloads the url when needed, then runs its lookup off the calling thread.
     */
    public void request(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, 0, 0);
                } catch (IOException e) {
                    android.util.Log.w(TAG, "Download failed: " + url, e);
                }
                new ImageLoadTask(ImageDownloader.this, url).run();
            }
        });
    }
}
