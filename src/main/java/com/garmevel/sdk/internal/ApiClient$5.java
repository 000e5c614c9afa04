package com.garmevel.sdk.internal;

import com.garmevel.sdk.internal.models.UserIdResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ApiClient$5 implements Callback<UserIdResponse> {

    final ApiClient apiClient;
    final ApiCallback callback;

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#a(String, com.garmevel.sdk.internal.models.DevicesRequest)}
     *
     */
    ApiClient$5(ApiClient apiClient, ApiCallback userIdResponseApiCallback) {
        this.apiClient = apiClient;
        this.callback = userIdResponseApiCallback;
    }

    /**
     * Transport failures report false with the throwable and a null response.
     */
    @Override
    public void onFailure(Call<UserIdResponse> call, Throwable t) {
        this.callback.onResult(false, t, null);
    }

    /**
     * HTTP replies, including 401, arrive here with a null throwable; GarmevelCore checks the code to
     * deconfigure.
     */
    @Override
    public void onResponse(Call<UserIdResponse> call, Response<UserIdResponse> response) {
        this.callback.onResult(response.isSuccessful(), null, response);
    }
}
