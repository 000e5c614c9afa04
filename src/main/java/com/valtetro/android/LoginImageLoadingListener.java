/*
 * Image loading listener that overrides no callback, so the library's empty defaults handle every
 * event.
 */
package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class LoginImageLoadingListener extends SimpleImageLoadingListener {
	LoginImageLoadingListener(final LoginActivity loginActivity) {
		activity = loginActivity;
	}

	final LoginActivity activity;
}
