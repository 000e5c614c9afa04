package com.garmevel.sdk.internal;

import android.content.Intent;

import com.garmevel.sdk.internal.models.SessionResponse;

import retrofit2.Response;

class SessionManager$1$1 extends ApiCallback<SessionResponse> {

    final SessionManager$1 receiver;

    SessionManager$1$1(SessionManager$1 sessionManager$1) {
        this.receiver = sessionManager$1;
    }

    @Override
    public void onResult(boolean successful, Throwable error, Response<SessionResponse> response) {
        // Only a successful refresh broadcasts the rule update action; failures are silent here.
        if (successful && response != null) {
            this.receiver.sessionManager.application.sendBroadcast(new Intent(SmartListeningScheduler.ruleUpdateAction));
        }
    }
}
