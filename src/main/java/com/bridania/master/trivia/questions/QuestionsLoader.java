package com.bridania.master.trivia.questions;

import android.content.Context;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.trivia.model.TriviaQuestion;
import com.bridania.master.util.LanguageUtils;
import com.c.a.a.o;
import com.c.a.a.p;
import com.c.a.a.q;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * Fetches trivia questions. The latest successfully parsed list is kept in a static field that
 * QuestionParser writes.
 */
public final class QuestionsLoader {
    /**
     * Null until the first successful parse. Each success replaces it, and failures leave it
     * unchanged.
     */
    static List<TriviaQuestion> questions;
    private static com.c.a.a.a_2 client = new com.c.a.a.a_2();
    private static int requestCount = 0;

    public static final void fetchQuestions(Context context, QuestionsListener questionsListener) {
        // The URL ends with the app id. With localization on, a query is appended, e.g.
        // ".../questions/42?loc=es".
        String str = "http://services.app.example/api/Game.svc/questions/" + PreferencesRegistry.getCorePrefs().getAppId();
        if (PreferencesRegistry.getUserPrefs().isLocalizedPackage()) {
            str = String.valueOf(str) + LanguageUtils.getLanguageQuery();
        }
        // The client is static and shared, so these settings are reapplied on every fetch and
        // apply to all its requests.
        client.b.setHttpRequestRetryHandler(new q(2, 15000));
        com.c.a.a.a_2 asyncHttpClient = client;
        // The same 15000 ms value is used for the connection-manager wait, the socket read and the
        // connect timeouts.
        asyncHttpClient.a = 15000;
        HttpParams params = asyncHttpClient.b.getParams();
        ConnManagerParams.setTimeout(params, (long) asyncHttpClient.a);
        HttpConnectionParams.setSoTimeout(params, asyncHttpClient.a);
        HttpConnectionParams.setConnectionTimeout(params, asyncHttpClient.a);
        // The user agent is only overridden when the system property exists and is non-empty.
        String property = System.getProperty("http.agent");
        if (property != null && !property.isEmpty()) {
            HttpProtocolParams.setUserAgent(client.b.getParams(), property);
        }
        com.c.a.a.a_2 asyncHttpClient2 = client;
        p questionsResponseHandler = new QuestionsResponseHandler(new QuestionParser(questionsListener));
        DefaultHttpClient defaultHttpClient = asyncHttpClient2.b;
        HttpContext httpContext = asyncHttpClient2.c;
        HttpUriRequest httpGet = new HttpGet(asyncHttpClient2.g ? str.replace(" ", "%20") : str);
        questionsResponseHandler.a(httpGet.getAllHeaders());
        questionsResponseHandler.a(httpGet.getURI());
        Future<?> submit = asyncHttpClient2.d.submit(new com.c.a.a.e_2(defaultHttpClient, httpContext, httpGet, questionsResponseHandler));
        // Futures are grouped per context under weak references, so finished requests are not kept
        // alive. A null context skips grouping.
        if (context != null) {
            List<WeakReference<Future<?>>> requests = asyncHttpClient2.e.get(context);
            if (requests == null) {
                requests = new LinkedList();
                asyncHttpClient2.e.put(context, requests);
            }
            requests.add(new WeakReference(submit));
        }
        new o(submit);
    }

    public static final List<TriviaQuestion> getQuestions() {
        return questions;
    }
}
