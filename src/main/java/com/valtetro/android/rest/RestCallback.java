package com.valtetro.android.rest;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Retrofit callback of every ordering call. A failed call (no connection, an error status, a
 * reply that does not parse) reaches onFailure with one message: the reply's "error" text when
 * it carries one, else Retrofit's own message. Unless overridden, onFailure hands it to onError.
 */
public abstract class RestCallback<T> implements Callback<T> {

    @Override
    public void failure(RetrofitError error) {
        onFailure(messageOf(error));
    }

    public void onFailure(String message) {
        onError(message);
    }

    public void onError(String message) {
    }

    static String messageOf(RetrofitError error) {
        Response response = error.getResponse();
        if (response != null && response.getBody() instanceof TypedByteArray) {
            String body = new String(((TypedByteArray) response.getBody()).getBytes());
            try {
                String text = new JSONObject(body).optString("error", null);
                if (text != null && text.length() > 0) return text;
            } catch (JSONException e) {
                // not JSON: fall back to Retrofit's message
            }
        }
        return error.getMessage();
    }
}
