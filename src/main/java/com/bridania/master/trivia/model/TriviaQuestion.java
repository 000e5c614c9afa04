package com.bridania.master.trivia.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One trivia question from the "Questions" array: its text, its answers in display order (A
 * first) and the 0-based position of the correct one.
 */
public class TriviaQuestion {
    public String text;
    public List<Answer> answers = new ArrayList<>();
    public long correctAnswer;

    /**
     * One answer choice.
     */
    public static class Answer {
        public String text;

        Answer(String text) {
            this.text = text;
        }
    }

    /**
     * Reads {"Question": "...", "Answers": ["...", ...], "CorrectAnswer": n}. Returns null for an
     * entry the quiz cannot show: fields missing, fewer than two answers (A and B are always
     * shown), or a correct answer outside the list.
     */
    public static TriviaQuestion fromJson(JSONObject json) {
        try {
            TriviaQuestion question = new TriviaQuestion();
            question.text = json.getString("Question");
            JSONArray answers = json.getJSONArray("Answers");
            for (int i = 0; i < answers.length(); i++) {
                question.answers.add(new Answer(answers.getString(i)));
            }
            question.correctAnswer = json.getLong("CorrectAnswer");
            if (question.answers.size() < 2
                    || question.correctAnswer < 0 || question.correctAnswer >= question.answers.size()) {
                return null;
            }
            return question;
        } catch (JSONException e) {
            return null;
        }
    }
}
