package com.garmevel.sdk.internal;

import com.garmevel.sdk.internal.models.ContentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ApiClient$8 implements Callback<ContentResponse> {

    final ApiClient apiClient;
    final ApiCallback callback;

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#a(String) ApiService.a}
     *
     */
    ApiClient$8(ApiClient apiClient, ApiCallback contentResponseApiCallback) {
        this.apiClient = apiClient;
        this.callback = contentResponseApiCallback;
    }

    /**
     * Transport failures report false with the throwable and a null response.
     */
    @Override
    public void onFailure(Call<ContentResponse> call, Throwable t) {
        this.callback.onResult(false, t, null);
    }

    /**
     * HTTP errors arrive here too; success follows the status code and the throwable is always
     * null.
     */
    @Override
    public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {
        this.callback.onResult(response.isSuccessful(), null, response);
    }
}
