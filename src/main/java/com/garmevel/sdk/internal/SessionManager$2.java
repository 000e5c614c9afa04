package com.garmevel.sdk.internal;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garmevel.sdk.internal.models.SessionResponse;

import java.net.UnknownHostException;

import retrofit2.Response;

class SessionManager$2 extends ApiCallback<SessionResponse> {

    final SessionManager sessionManager;
    final ApiCallback callback;

    SessionManager$2(SessionManager sessionManager, ApiCallback callback) {
        this.sessionManager = sessionManager;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean successful, Throwable error, Response<SessionResponse> response) {
        if (successful) {
            String TAG = getClass().getSimpleName();
            // Stored before the completion runs, so the caller already sees the new id.
            this.sessionManager.sessionId = response.body().sessionId();
        } else {
            String TAG2 = getClass().getSimpleName();
            // A retry is arranged only for an unresolved host while no network is connected. Other
            // errors are passed on with no retry.
            if (UnknownHostException.class.isInstance(error)) {
                NetworkInfo info = this.sessionManager.connectivityManager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    this.sessionManager.application.registerReceiver(this.sessionManager.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            }
        }
        // The completion always runs, with the original arguments, on success and on failure.
        this.callback.onResult(successful, error, response);
    }
}
