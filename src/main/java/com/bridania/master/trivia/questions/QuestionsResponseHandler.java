package com.bridania.master.trivia.questions;

import com.c.a.a.h;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The JSON-object overload passes the response to onSuccess; both other overloads end in
 * onFailure, whatever the status code or body.
 */
public final class QuestionsResponseHandler extends h {
    private QuestionsCallback listener;

    public QuestionsResponseHandler(QuestionsCallback questionsCallback) {
        this.listener = questionsCallback;
    }

    @Override
    public final void a(JSONObject jSONObject) {
        super.a(jSONObject);
        this.listener.onSuccess(jSONObject);
    }

    @Override
    public final void a(int i, Header[] headerArr, String str, Throwable th) {
        super.a(i, headerArr, str, th);
        try {
            new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.listener.onFailure();
    }

    @Override
    public final void a(int i, Throwable th, JSONObject jSONObject) {
        super.a(i, th, jSONObject);
        if (jSONObject != null) {
            jSONObject.toString();
        }
        this.listener.onFailure();
    }
}
