/*
 * Orders FAQs by their category's sort order and then by their own sortOrder, both ascending, for
 * FaqQuestionsFragment.acquire.
 */
package com.bridania.master.social.faq;

import com.bridania.master.model.Faq;

import java.util.Comparator;

final class QuestionOrderComparator implements Comparator {
	final FaqQuestionsFragment fragment;

	QuestionOrderComparator(FaqQuestionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		Faq faq1 = (Faq) lhs;
		Faq faq2 = (Faq) rhs;
		int category = faq1.getCategorySortOrder() - faq2.getCategorySortOrder();
		// On a category tie the FAQ's own order decides; for example, equal category orders with
		// sortOrders 4 and 2 give 2, so the second FAQ comes first.
		if (category == 0) {
			return (int) (faq1.sortOrder - faq2.sortOrder);
		} else {
			return category;
		}
	}

}
