/*
 * Image load listener that holds the row's progress bar and adapter but overrides no callbacks, so
 * SimpleImageLoadingListener's empty ones apply.
 */
package com.valtetro.android.adapter;

import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class MealImageLoadingListener extends SimpleImageLoadingListener {

	final ItemAdapter adapter;

	final ProgressBar progressBar;

	MealImageLoadingListener(ItemAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

}
