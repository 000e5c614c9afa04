package com.garmevel.sdk.internal;

import com.garmevel.sdk.internal.models.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#a(String, String)}
 */

class ApiClient$2 implements Callback<SessionResponse> {

    final ApiClient apiClient;
    final ApiCallback callback;

    ApiClient$2(ApiClient apiClient, ApiCallback sessionResponseApiCallback) {
        this.apiClient = apiClient;
        this.callback = sessionResponseApiCallback;
    }

    /**
     * Transport failures report false with the throwable and a null response.
     */
    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        this.callback.onResult(false, t, null);
    }

    /**
     * Any HTTP reply, including 4xx and 5xx, lands here with a null throwable; callers check
     * response.code() for 401.
     */
    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        this.callback.onResult(response.isSuccessful(), null, response);
    }
}
