/*
 * Image loading listener that overrides no callback, so every loading event goes to the library's
 * empty default handlers.
 */
package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ItemImageLoadingListener extends SimpleImageLoadingListener {
	ItemImageLoadingListener(final ItemDetailsActivity itemDetailsActivity) {
		activity = itemDetailsActivity;
	}

	final ItemDetailsActivity activity;
}
