/*
 * Backs the question list with one row per FAQ in the held QuestionsDataSet, each row showing the
 * FAQ's title. Row positions follow the list order that acquire has already sorted, and item ids
 * are FAQ ids. getQuestion is also the lookup QuestionClickListener uses to map a tapped position
 * to its FAQ.
 */
package com.bridania.master.social.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.LayoutRes;
import com.bridania.master.IdRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.Faq;

final class QuestionsAdapter extends EmptyBaseAdapter {
	final FaqQuestionsFragment fragment;
	private QuestionsDataSet data;
	private LayoutInflater inflater;

	@Override
	public final Object getItem(int position) {
		return getQuestion(position);
	}

	public QuestionsAdapter(FaqQuestionsFragment fragment, QuestionsDataSet data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public final int getCount() {
		return data.questions.size();
	}

	public final Faq getQuestion(int position) {
		return data.questions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return data.questions.get(position).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Faq category = getQuestion(position);
		View v = convertView;
		// A row is inflated only when no recycled one is passed in, and the inflater is created
		// once from the first parent's context.
		if(v == null) {
			if(inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			v = inflater.inflate(LayoutRes.faq_list_item, parent, false);
		}

		TextView text = (TextView) v.findViewById(IdRes.faq_list_item_txt);
		text.setText(category.faqTitle);
		// The row carries its Faq as its tag, so code holding only the row view can reach the FAQ.
		v.setTag(category);
		return v;
	}

}
