package com.bridania.master.trivia.questions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuestionsResponseHandlerTest {
    private final StringBuilder outcomes = new StringBuilder();

    private void deliver(int status, String body) throws Exception {
        QuestionsResponseHandler handler = new QuestionsResponseHandler(new QuestionsCallback() {
            @Override public void onFailure() { outcomes.append("failure "); }
            @Override public void onSuccess(JSONObject json) { outcomes.append("questions=").append(json.optInt("count")).append(' '); }
        });
        int before = outcomes.length();
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
        response.setEntity(new StringEntity(body));
        handler.sendResponseMessage(response);
        // The client parses the body on its own thread and answers on the main looper.
        for (int i = 0; i < 200 && outcomes.length() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aJsonObjectReachesOnSuccessAndAnErrorPageOnFailure() throws Exception {
        deliver(200, "{\"count\": 3}");
        deliver(500, "Service Unavailable");

        assertEquals("questions=3 failure ", outcomes.toString());
    }
}
