/*
 * Connects QuestionsLoader's result callbacks to TriviaFragment: both a successful download and a
 * failure go to onQuestionsLoaded, and a failure passes the previously held questions instead of
 * new ones.
 */
package com.bridania.master.trivia;

import com.bridania.master.trivia.model.TriviaQuestion;
import com.bridania.master.trivia.questions.QuestionsListener;

import java.util.List;

final class TriviaLoadCallback implements QuestionsListener {

    final TriviaFragment fragment;

    TriviaLoadCallback(TriviaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onQuestionsLoaded(List<TriviaQuestion> downloadedQuestions) {
        fragment.onQuestionsLoaded(downloadedQuestions);
    }

    @Override
    public final void onQuestionsFailed(List<TriviaQuestion> oldQuestions) {
        fragment.onQuestionsLoaded(oldQuestions);
    }
}
