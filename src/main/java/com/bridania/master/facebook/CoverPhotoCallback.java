/*
 * Turns a Graph API response for the cover field into one listener call. The listener gets
 * onSuccess with the cover source URL, or onFailure with the error.
 */
package com.bridania.master.facebook;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class CoverPhotoCallback implements GraphRequest.Callback {
    final CoverPhotoListener listener;

    CoverPhotoCallback(CoverPhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        FacebookRequestError error = response.getError();
        if (error == null) {
            try {
                JSONObject object = response.getJSONObject();
                // optJSONObject gives null when there is no cover, which is reported as success
                // with an empty string. A cover without a source key throws JSONException and goes
                // to onFailure.
                JSONObject cover = object.optJSONObject("cover");
                String source = cover != null ? cover.getString("source") : "";
                listener.onSuccess(source);
            } catch (JSONException e) {
                Log.e(CoverPhotoLoader.TAG, "Error getting cover photo", e);
                listener.onFailure(e);
            }
        } else {
            // Graph errors are wrapped in a plain Exception whose message is the error's text.
            listener.onFailure(new Exception(error.toString()));
        }
    }
}
