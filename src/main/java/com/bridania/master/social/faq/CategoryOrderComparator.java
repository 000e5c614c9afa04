/*
 * Orders FaqCategory objects by ascending sortOrder, for the sort in
 * FaqCategoriesFragment.acquire.
 */
package com.bridania.master.social.faq;

import com.bridania.master.model.FaqCategory;

import java.util.Comparator;

final class CategoryOrderComparator implements Comparator {
	final FaqCategoriesFragment fragment;

	CategoryOrderComparator(FaqCategoriesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		FaqCategory category1 = (FaqCategory) lhs;
		FaqCategory category2 = (FaqCategory) rhs;
		// A negative result puts lhs first; for example, sortOrder 2 against 5 gives -3.
		return (int) (category1.sortOrder - category2.sortOrder);
	}

}
