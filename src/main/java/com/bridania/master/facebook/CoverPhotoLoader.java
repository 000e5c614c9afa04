/*
 * Starts an asynchronous Graph API GET on a given path with the current access token, asking only
 * for the cover field. The outcome goes to a CoverPhotoListener through CoverPhotoCallback.
 */
package com.bridania.master.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public class CoverPhotoLoader {
    public static final String TAG = CoverPhotoLoader.class.getSimpleName();

    public static void loadCoverPhoto(String graphPath, final CoverPhotoListener listener) {
        GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), graphPath, new CoverPhotoCallback(listener));
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fields", "cover");
            request.setHttpMethod(HttpMethod.GET);
            request.setParameters(parameters);
            request.executeAsync();
        } catch (Exception e) {
            listener.onFailure(e);
        }
    }
}
