package com.bridania.master.trivia.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bridania.master.trivia.model.TriviaQuestion;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuestionParserTest {
    private List<TriviaQuestion> loaded;
    private List<TriviaQuestion> failed;

    private final QuestionParser parser = new QuestionParser(new QuestionsListener() {
        @Override public void onQuestionsFailed(List<TriviaQuestion> list) { failed = list; }
        @Override public void onQuestionsLoaded(List<TriviaQuestion> list) { loaded = list; }
    });

    @Test
    public void unusableEntriesAreDroppedAndAFailedParseKeepsTheLastList() throws Exception {
        parser.onSuccess(new JSONObject("{\"Questions\": ["
                + "{\"Question\": \"Q1\", \"Answers\": [\"a\", \"b\", \"c\"], \"CorrectAnswer\": 2},"
                + "{\"Question\": \"Q2\", \"Answers\": [\"only\"], \"CorrectAnswer\": 0},"
                + "{\"Question\": \"Q3\", \"Answers\": [\"a\", \"b\"], \"CorrectAnswer\": 5},"
                + "{\"Question\": \"Q4\", \"Answers\": [\"a\", \"b\"], \"CorrectAnswer\": 1}]}"));

        assertEquals(2, loaded.size());
        assertEquals("Q1", loaded.get(0).text);
        assertEquals("c", loaded.get(0).answers.get((int) loaded.get(0).correctAnswer).text);
        assertSame(loaded, QuestionsLoader.getQuestions());

        parser.onSuccess(new JSONObject("{\"Error\": \"down\"}"));
        assertSame(loaded, failed);
        assertSame(loaded, QuestionsLoader.getQuestions());
    }
}
