/*
 * Shows remote images in ImageViews, with a spinning placeholder while they load and a
 * soft-reference bitmap cache. It passes itself to ImageDownloader as both ResourceLookup and
 * RequestCallback. Its get decodes a URL's cached file, downsampled toward the display area given
 * in dp, and onImageLoaded puts the result into each waiting view that still wants that URL.
 * loadImage ties these together by tracking each view's URL and the views queued per URL.
 */
package com.bridania.master.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bridania.master.DrawableRes;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ImageLoader2 implements ResourceLookup, RequestCallback {
    private static final String TAG = ImageLoader2.class.getSimpleName();
    private static final Animation spinAnimation;
    private static final int spinnerResId;
    private final int targetArea;
    /**
     * Soft references let the runtime clear bitmaps under memory pressure, and a cleared entry
     * counts as a miss that leads to a new request.
     */
    public final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    public ImageDownloader cacheFiles;
    /**
     * An entry here means a request for that URL is in flight, so later loadImage calls for it
     * only join the list.
     */
    public final HashMap<String, ArrayList<ImageView>> pendingViews = new HashMap<>();
    /**
     * Holds the latest URL requested for each view, and only that URL's bitmap may be put into it.
     */
    public final HashMap<ImageView, String> viewUrls = new HashMap<>();

    static {
        spinnerResId = DrawableRes.spinning_wheel;
        // Pivots relative to the view itself, at its centre, and spins forever, one turn per
        // second.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation = rotateAnimation;
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(1000);
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    public ImageLoader2(Context context, int widthDp, int heightDp) {
        this.cacheFiles = new ImageDownloader(context, this, this);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Both sizes are in dp. Example: 100×100 dp at density 2 gives 200×200 = 40000
        // pixels.
        this.targetArea =
                (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, displayMetrics) * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, displayMetrics));
    }

    /**
     * Shows the url's image in the view: at once when cached, otherwise a spinner until the
     * downloader's result arrives through onImageLoaded.
     */
    public final void loadImage(String url, ImageView view) {
        this.viewUrls.put(view, url);
        SoftReference<Bitmap> cached = this.bitmapCache.get(url);
        Bitmap bitmap = cached == null ? null : cached.get();
        if (bitmap != null) {
            view.clearAnimation();
            view.setImageBitmap(bitmap);
            return;
        }
        view.setImageResource(spinnerResId);
        view.startAnimation(spinAnimation);
        ArrayList<ImageView> waiting = this.pendingViews.get(url);
        if (waiting == null) {
            waiting = new ArrayList<>();
            this.pendingViews.put(url, waiting);
            this.cacheFiles.request(url);
        }
        if (!waiting.contains(view)) {
            waiting.add(view);
        }
    }

    @Override // com.bridania.master.util.RequestCallback
    public final void onImageLoaded(String url, Object resource) {
        // A null result drops the waiting list and leaves those views on the spinner, so the next
        // loadImage for the URL requests it again.
        if (resource == null) {
            this.pendingViews.remove(url);
            return;
        }
        Bitmap bitmap = (Bitmap) resource;
        this.bitmapCache.put(url, new SoftReference<>(bitmap));
        ArrayList<ImageView> waiting = this.pendingViews.get(url);
        if (waiting != null) {
            Iterator<ImageView> it = waiting.iterator();
            while (it.hasNext()) {
                ImageView view = it.next();
                // Skips a view that was given another URL while this one loaded, such as a reused
                // list row.
                if (url.equals(this.viewUrls.get(view))) {
                    view.clearAnimation();
                    view.setImageBitmap(bitmap);
                }
            }
            this.pendingViews.remove(url);
        }
    }

    private int getSampleSize(int width, int height, int target, int pixelCount) {
        int sampleSize = 1;
        if (target != 0) {
            // The square root of image area over target area gives a per-side factor, which
            // DateFormatter.roundSampleSize then adjusts. For example, 2000×1500 against 40000
            // gives sqrt(75) ≈ 8.66, truncated to 8. A target of 0 keeps 1.
            sampleSize = (int) Math.sqrt(((double) (width * height)) / ((double) target));
        }
        return DateFormatter.roundSampleSize(sampleSize);
    }

    @Override // com.bridania.master.util.ResourceLookup
    public final Object get(String url) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only dimensions: with inJustDecodeBounds set, decodeFile fills
        // outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        if (this.cacheFiles == null) {
            bitmap = null;
        } else {
            BitmapFactory.decodeFile(this.cacheFiles.getFilePath(url), options);
            int width = options.outWidth;
            int height = options.outHeight;
            int pixelCount = width * height;
            int sampleSize = getSampleSize(width, height, this.targetArea, pixelCount);
            // A missing or unreadable file leaves both bounds at -1, so pixelCount is 1, and a
            // count of 1 or less deletes the cached file and returns null.
            if (pixelCount <= 1) {
                this.cacheFiles.getFile(url).delete();
                bitmap = null;
            } else {
                // The second pass decodes at the computed sample size, and an OutOfMemoryError is
                // caught and leaves bitmap null.
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                bitmap = null;
                try {
                    if (this.cacheFiles == null) {
                        bitmap = null;
                    } else {
                        bitmap = BitmapFactory.decodeFile(this.cacheFiles.getFilePath(url), options);
                    }
                } catch (OutOfMemoryError e) {
                }
                if (bitmap == null) {
                    new StringBuilder("Failed to decode bitmap ").append(url).append(" of size ").append(width).append("x").
                            append(height).append(" with sample ").append(sampleSize).append(" for target area of ").append(this.targetArea);
                }
            }
        }
        return bitmap;
    }
}
