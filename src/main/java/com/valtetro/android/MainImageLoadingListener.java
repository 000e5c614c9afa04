/*
 * Image loading listener that overrides no callback, so the library's empty defaults handle every
 * event.
 */
package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class MainImageLoadingListener extends SimpleImageLoadingListener {
	MainImageLoadingListener(final MainActivity mainActivity) {
		activity = mainActivity;
	}

	final MainActivity activity;
}
