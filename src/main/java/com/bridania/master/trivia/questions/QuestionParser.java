/*
 * Turns a successful questions response into a list of TriviaQuestion objects, stores it in the
 * static QuestionsLoader.questions field and hands it to the listener. On a parse exception or a
 * request failure, the listener instead gets whatever list that field already holds, which starts
 * out null.
 */
package com.bridania.master.trivia.questions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bridania.master.trivia.model.TriviaQuestion;

final class QuestionParser implements QuestionsCallback {
    final QuestionsListener listener;

    QuestionParser(QuestionsListener questionsListener) {
        this.listener = questionsListener;
    }

    public final void onSuccess(JSONObject response) {
        try {
            ArrayList parsed = new ArrayList();
            JSONArray questionArray = response.getJSONArray("Questions");
            int i = 0;
            while (true) {
                int index = i;
                if (index >= questionArray.length()) {
                    break;
                }
                TriviaQuestion question = TriviaQuestion.fromJson(questionArray.getJSONObject(index));
                // Null results from fromJson are skipped, so the list may be shorter than the JSON
                // array.
                if (question != null) {
                    parsed.add(question);
                }
                i = index + 1;
            }
            // The list is stored before the listener is notified, so getQuestions already returns
            // it inside onQuestionsLoaded.
            QuestionsLoader.questions = parsed;
            this.listener.onQuestionsLoaded(QuestionsLoader.questions);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onQuestionsFailed(QuestionsLoader.questions);
        }
    }

    public final void onFailure() {
        this.listener.onQuestionsFailed(QuestionsLoader.questions);
    }
}
