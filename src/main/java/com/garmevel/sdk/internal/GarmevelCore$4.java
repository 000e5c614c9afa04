package com.garmevel.sdk.internal;

import com.garmevel.sdk.internal.models.UserIdResponse;

import retrofit2.Response;

class GarmevelCore$4 extends ApiCallback<UserIdResponse> {
    final GarmevelCore garmevelCore;

    GarmevelCore$4(GarmevelCore garmevelCore) {
        super();
        this.garmevelCore = garmevelCore;
    }

    /**
     * The reply is ignored, so success and failure both leave state unchanged.
     */
    @Override
    public void onResponse(boolean isResponseSuccessful, Throwable t, Response<UserIdResponse> response) {}
}
