package com.bridania.master.trivia.questions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bridania.master.trivia.model.TriviaQuestion;

/**
 * Turns the "Questions" array into TriviaQuestion objects, stores them in
 * QuestionsLoader.questions, then notifies the listener.
 */
final class QuestionParser implements QuestionsCallback {
    final QuestionsListener listener;

    QuestionParser(QuestionsListener questionsListener) {
        this.listener = questionsListener;
    }

    public final void onSuccess(JSONObject jSONObject) {
        try {
            ArrayList arrayList = new ArrayList();
            JSONArray jSONArray = jSONObject.getJSONArray("Questions");
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 >= jSONArray.length()) {
                    break;
                }
                TriviaQuestion question = TriviaQuestion.fromJson(jSONArray.getJSONObject(i2));
                // Entries for which fromJson returns null are dropped, so the list can be shorter
                // than the array.
                if (question != null) {
                    arrayList.add(question);
                }
                i = i2 + 1;
            }
            QuestionsLoader.questions = arrayList;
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
