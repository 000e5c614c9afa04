/*
 * Receives the outcome of a questions request: the parsed JSON object, or a bare failure.
 */
package com.bridania.master.trivia.questions;

import org.json.JSONObject;

public interface QuestionsCallback {
    void onFailure();

    void onSuccess(JSONObject response);
}
