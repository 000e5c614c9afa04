/*
 * Opens the tapped FAQ: it looks the FAQ up by position in the fragment's current adapter and
 * passes its title and id to the fragment's listener, which FaqDetailsActivity handles in
 * showDetails.
 */
package com.bridania.master.social.faq;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.model.Faq;

final class QuestionClickListener implements AdapterView.OnItemClickListener {
	final FaqQuestionsFragment fragment;

	QuestionClickListener(FaqQuestionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
		Faq faq = fragment.adapter.getQuestion(position);
		fragment.listener.showDetails(faq.faqTitle, faq.getId());
	}

}
