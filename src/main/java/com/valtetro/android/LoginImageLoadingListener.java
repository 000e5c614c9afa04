package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading listener that keeps a reference to the login activity.
 */
final class LoginImageLoadingListener implements ImageLoadingListener {
	LoginImageLoadingListener(final LoginActivity loginActivity) {
		activity = loginActivity;
	}

	final LoginActivity activity;
}
