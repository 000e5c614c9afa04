package com.garmevel.sdk.internal;

import com.garmevel.sdk.internal.models.ApplicationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ApiClient$3 implements Callback<ApplicationResponse> {

    final ApiClient apiClient;
    final ApiCallback callback;

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#a() ApiService.a}
     *
     */
    ApiClient$3(ApiClient apiClient, ApiCallback applicationResponseApiCallback) {
        this.apiClient = apiClient;
        this.callback = applicationResponseApiCallback;
    }

    /**
     * Transport failures report false with the throwable and a null response.
     */
    @Override
    public void onFailure(Call<ApplicationResponse> call, Throwable t) {
        this.callback.onResult(false, t, null);
    }

    /**
     * HTTP errors arrive here as well; success follows the status code and the throwable is always
     * null.
     */
    @Override
    public void onResponse(Call<ApplicationResponse> call, Response<ApplicationResponse> response) {
        this.callback.onResult(response.isSuccessful(), null, response);
    }
}
