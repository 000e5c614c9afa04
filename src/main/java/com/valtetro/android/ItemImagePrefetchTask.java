/*
 * Background task that warms the image loader for a batch of items. For each item it requests the
 * first image's URL and the item's own imageUrl, skipping lists or strings that are missing or
 * empty.
 */
package com.valtetro.android;

import android.content.Context;
import android.os.AsyncTask;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.Item;

public final class ItemImagePrefetchTask extends AsyncTask {
	private Context context;

	public ItemImagePrefetchTask(Context context) {
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		// The cast needs the argument array itself to be an Item[], as when execute is given an
		// Item[].
		Item[] items =  (Item[])objects;
		for (Item item : items) {
			if (item.images != null && item.images.size() > 0 && item.images.get(0).url.length() > 0)
				ImageLoaderHelper.loadImage(context, item.images.get(0).url);
			if (item.imageUrl != null && item.imageUrl.length() > 0)
				ImageLoaderHelper.loadImage(context, item.imageUrl);
		}
		return null;
	}

}
