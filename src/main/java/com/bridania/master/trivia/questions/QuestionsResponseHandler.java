package com.bridania.master.trivia.questions;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The JSON-object overload passes the response to onSuccess; both other overloads end in
 * onFailure, whatever the status code or body.
 */
public final class QuestionsResponseHandler extends JsonHttpResponseHandler {
    private QuestionsCallback listener;

    public QuestionsResponseHandler(QuestionsCallback questionsCallback) {
        this.listener = questionsCallback;
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        super.onSuccess(jSONObject);
        this.listener.onSuccess(jSONObject);
    }

    @Override
    public final void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        try {
            new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.listener.onFailure();
    }

    @Override
    public final void onFailure(int i, Throwable th, JSONObject jSONObject) {
        super.onFailure(i, th, jSONObject);
        if (jSONObject != null) {
            jSONObject.toString();
        }
        this.listener.onFailure();
    }
}
