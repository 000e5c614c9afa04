/*
 * Starts an asynchronous GET for the app's trivia questions and keeps the last parsed result in a
 * static field. The response goes from QuestionsResponseHandler into QuestionParser, which fills
 * that field and then calls the listener. getQuestions just returns the field, which starts out
 * null. Its package visibility lets QuestionParser write it directly.
 */
package com.bridania.master.trivia.questions;

import android.content.Context;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.trivia.model.TriviaQuestion;
import com.bridania.master.util.LanguageUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.List;

public final class QuestionsLoader {
    static List<TriviaQuestion> questions;
    /**
     * One client is shared by all fetches, and each fetch reapplies the retry, timeout and
     * user-agent settings to it.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static int requestCount = 0;

    public static final void fetchQuestions(Context context, QuestionsListener questionsListener) {
        String url = "http://services.app.example/api/Game.svc/questions/" + PreferencesRegistry.getCorePrefs().getAppId();
        // When the user's package is localized, a ?loc= query built from the device language is
        // appended after the app id.
        if (PreferencesRegistry.getUserPrefs().isLocalizedPackage()) {
            url = String.valueOf(url) + LanguageUtils.getLanguageQuery();
        }
        client.setMaxRetriesAndTimeout(2, 15000);
        client.setTimeout(15000);
        String property = System.getProperty("http.agent");
        if (property != null && !property.isEmpty()) {
            client.setUserAgent(property);
        }
        ResponseHandlerInterface questionsResponseHandler = new QuestionsResponseHandler(new QuestionParser(questionsListener));
        // Requests are grouped per context under weak references, so finished requests are not kept
        // alive. A null context skips grouping.
        client.get(context, url, questionsResponseHandler);
    }

    public static final List<TriviaQuestion> getQuestions() {
        return questions;
    }
}
