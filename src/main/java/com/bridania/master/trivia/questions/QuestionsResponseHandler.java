/*
 * Adapts the HTTP library's JSON response callbacks to the narrower QuestionsCallback. A JSON
 * object body is passed on unchanged. Both failure variants, raw text and JSON, run the superclass
 * handling and then reduce to one argumentless onFailure.
 */
package com.bridania.master.trivia.questions;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public final class QuestionsResponseHandler extends JsonHttpResponseHandler {
    private QuestionsCallback listener;

    public QuestionsResponseHandler(QuestionsCallback questionsCallback) {
        this.listener = questionsCallback;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        super.onSuccess(response);
        this.listener.onSuccess(response);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        super.onFailure(statusCode, headers, responseBody, throwable);
        try {
            new JSONObject(responseBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status, headers and body are dropped here, so QuestionsCallback implementors cannot tell
        // one failure from another.
        this.listener.onFailure();
    }

    @Override
    public final void onFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, throwable, errorResponse);
        if (errorResponse != null) {
            errorResponse.toString();
        }
        this.listener.onFailure();
    }
}
