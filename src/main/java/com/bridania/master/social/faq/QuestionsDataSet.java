/*
 * Wraps the sorted FAQ list built by FaqQuestionsFragment.acquire so that it can pass through
 * ModelManager as a CacheableModel.
 */
package com.bridania.master.social.faq;

import com.bridania.master.model.Faq;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.List;

final class QuestionsDataSet implements CacheableModel {
	public List<Faq> questions;

	public QuestionsDataSet(List<Faq> questions) {
		this.questions = questions;
	}

}
