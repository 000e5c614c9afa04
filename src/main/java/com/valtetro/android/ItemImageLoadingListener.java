package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading listener that keeps a reference to the item details activity.
 */
final class ItemImageLoadingListener implements ImageLoadingListener {
	ItemImageLoadingListener(final ItemDetailsActivity itemDetailsActivity) {
		activity = itemDetailsActivity;
	}

	final ItemDetailsActivity activity;
}
