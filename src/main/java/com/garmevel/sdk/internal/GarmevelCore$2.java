package com.garmevel.sdk.internal;

import com.garmevel.sdk.internal.models.SessionResponse;

import java.io.IOException;

import retrofit2.Response;

class GarmevelCore$2 extends ApiCallback<SessionResponse> {
    final GarmevelCore garmevelCore;

    GarmevelCore$2(GarmevelCore garmevelCore) {
        super();
        this.garmevelCore = garmevelCore;
    }

    @Override
    public void onResponse(boolean isResponseSuccessful, Throwable t, Response<SessionResponse> response) {
        // Only a 403 HTTP reply triggers the invalid-key or expired-trial message. Network errors
        // and other status codes leave the configuration as it is.
        if (!isResponseSuccessful && !IOException.class.isInstance(t) && response.code() == 403) {
            GarmevelCore.access$5000(this.garmevelCore, "Garmevel SDK SDK initialization failed. You may have tried to configure the Garmevel SDK with an invalid API Key, or your account trial may have expired. The Garmevel SDK has been deconfigured and all listening and playback has been stopped.");
        }
    }
}
