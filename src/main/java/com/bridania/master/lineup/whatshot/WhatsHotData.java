package com.bridania.master.lineup.whatshot;

import android.content.Intent;

import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.util.ImageLoader3;

/**
 * Represents a collection of data objects that are used to support what's hot.
 */
interface WhatsHotData extends CacheableModel {

	/**
	 * getIntent and bindView accept positions 0 through getCount() - 1.
	 */
	int getCount();
	Intent getIntent(int position);
	void bindView(int position, WhatsHotViewHolder holder, ImageLoader3 imageLoader);

}
