package com.bridania.master.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads list images from their urls into views through Universal Image Loader, set up on first
 * use. Lists pause it while they fling and resume it after.
 */
public class ImageLoader3 {

    private static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    public void load(String url, ImageView view) {
        if (view == null) {
            // Without a view the image is only fetched into the cache (a preload).
            loader(AppContextHolder.context).loadImage(url, null);
            return;
        }
        loader(view.getContext()).displayImage(url, view);
    }

    public void loadImage(String url, ImageView view) {
        load(url, view);
    }

    public void displayImage(String url, ImageView view) {
        load(url, view);
    }

    public void display(String url, ImageView view) {
        load(url, view);
    }

    /**
     * The url's image, loaded on the calling thread; null when it cannot be had.
     */
    public static Bitmap loadBitmap(String url) {
        return loader(AppContextHolder.context).loadImageSync(url);
    }

    public void pause() {
        loader(AppContextHolder.context).pause();
    }

    public void resume() {
        loader(AppContextHolder.context).resume();
    }

    public void reset() {
        pause();
    }

    public void refresh() {
        resume();
    }

    public void stop() {
        loader(AppContextHolder.context).stop();
    }

    public void start() {
        resume();
    }
}
