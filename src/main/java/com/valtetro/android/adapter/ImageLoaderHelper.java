/*
 * Wraps the Universal Image Loader singleton so callers can display, prefetch or cancel images
 * without setting it up first. Every public method first calls initImageLoader, which configures
 * the shared instance with a disk cache in a cache_folder directory. The request then goes to the
 * loader with options built fresh by defaultOptions. The given resource shows while loading, on
 * failure and for an empty URI; loadImage and loadImageWithListener pass 0 as that id and target
 * no view.
 */
package com.valtetro.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class ImageLoaderHelper {

	/**
	 * Shared by all callers and assigned only inside initImageLoader, so it stays null until some
	 * public method has run.
	 */
	public static ImageLoader imageLoader;

	private static void initImageLoader(Context context) {
		// While the field is set, set-up is skipped, and the context passed to later calls is not
		// used for configuration.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			// UnlimitedDiskCache puts no size cap on this directory, and HashCodeFileNameGenerator
			// names each cached file from the hash code of its URI.
			File cacheDir = StorageUtils.getOwnCacheDirectory(context, "cache_folder");
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.discCache(new UnlimitedDiskCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
			imageLoader.init(config);
		}
	}

	/**
	 * Images are scaled to fill the target exactly and kept both in memory and on disk. The view
	 * is cleared before each load, and loading starts after a 200 ms delay.
	 */
	private static DisplayImageOptions defaultOptions(int loadingResId) {
		return new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.showImageForEmptyUri(loadingResId)
			.showImageOnFail(loadingResId)
			.showStubImage(loadingResId)
			.resetViewBeforeLoading(true)
			.delayBeforeLoading(200)
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new SimpleBitmapDisplayer())
			.build();
	}

	public static void displayImage(Context context,
                                    String uri,
                                    ImageView view,
                                    int loadingResId) {
		initImageLoader(context);
		// Passing false for checkActualViewSize means the loader does not measure the view to pick
		// the target size.
		ImageViewAware aware = new ImageViewAware(view, false);
		imageLoader.displayImage(uri, aware, defaultOptions(loadingResId));
	}

	public static void displayImageWithListener(Context context,
                                                String uri,
                                                ImageView view,
                                                int loadingResId,
                                                ImageLoadingListener callback) {
		initImageLoader(context);
		imageLoader.displayImage(uri, view, defaultOptions(loadingResId), callback);
	}

	public static void cancelDisplayTask(Context context, ImageView view) {
		initImageLoader(context);
		// Stops any pending display bound to this view, so a recycled view does not later receive
		// an image meant for an earlier row.
		imageLoader.cancelDisplayTask(view);
	}

	public static void loadImage(Context context, String uri) {
		initImageLoader(context);
		// Fetches into the caches with no view and no callback, so a later display of the same URI
		// can be served from cache.
		imageLoader.loadImage(uri, defaultOptions(0), null);
	}

	public static void loadImageWithListener(Context context,
                                             String uri,
                                             ImageLoadingListener callback) {
		initImageLoader(context);
		imageLoader.loadImage(uri, defaultOptions(0), callback);
	}
}
