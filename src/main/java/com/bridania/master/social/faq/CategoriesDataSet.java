/*
 * Holds the category list and its per-category FAQ counts, keyed by category id, so the pair can
 * pass through ModelManager as one CacheableModel.
 */
package com.bridania.master.social.faq;

import com.bridania.master.model.FaqCategory;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.HashMap;
import java.util.List;

final class CategoriesDataSet implements CacheableModel {
	public List<FaqCategory> categories;
	public HashMap<Long, Integer> counts;

	CategoriesDataSet() {
	}

}
