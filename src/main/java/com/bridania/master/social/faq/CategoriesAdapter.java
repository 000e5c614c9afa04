/*
 * Backs the FAQ category list: each row shows a category name and the number of FAQs in it. Both
 * values come from the CategoriesDataSet that the adapter holds. A row's position indexes the
 * categories list, and that category's id is the key into the counts map, so both collections must
 * belong to the same data set.
 */
package com.bridania.master.social.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.LayoutRes;
import com.bridania.master.IdRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.FaqCategory;

final class CategoriesAdapter extends EmptyBaseAdapter {
	final FaqCategoriesFragment categoriesFragment;
	/**
	 * This field is package-visible because FaqCategoriesFragment reads the counts map through it
	 * when a row is tapped.
	 */
	CategoriesDataSet data;
	private LayoutInflater inflater;

	@Override
	public final Object getItem(int position) {
		return getCategory(position);
	}

	public CategoriesAdapter(FaqCategoriesFragment fragment, CategoriesDataSet data) {
		this.categoriesFragment = fragment;
		this.data = data;
	}

	@Override
	public final int getCount() {
		return data.categories.size();
	}

	public final FaqCategory getCategory(int position) {
		return data.categories.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return data.categories.get(position).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FaqCategory category = getCategory(position);
		// A recycled row is reused when the list passes one in, and a new row is inflated only
		// when convertView is null.
		View v = convertView;
		if(v == null) {
			// The inflater is created once from the first parent's context and is reused for every
			// later row.
			if(inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			v = inflater.inflate(LayoutRes.faq_list_item_with_count, parent, false);
		}

		TextView text = (TextView) v.findViewById(IdRes.faq_list_item_txt);
		text.setText(category.categoryName);
		Integer count = data.counts.get(category.getId());
		TextView countText = (TextView) v.findViewById(IdRes.faq_list_item_count_txt);
		countText.setText(String.valueOf(count));
		return v;
	}

}
