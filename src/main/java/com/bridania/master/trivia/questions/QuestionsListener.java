/*
 * Receives the newly loaded question list, or on failure the list stored earlier.
 */
package com.bridania.master.trivia.questions;

import java.util.List;

import com.bridania.master.trivia.model.TriviaQuestion;

public interface QuestionsListener {
    void onQuestionsFailed(List<TriviaQuestion> list);

    void onQuestionsLoaded(List<TriviaQuestion> list);
}
