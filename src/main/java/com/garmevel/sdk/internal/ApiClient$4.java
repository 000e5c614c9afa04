package com.garmevel.sdk.internal;

import com.garmevel.sdk.internal.models.RulesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ApiClient$4 implements Callback<RulesResponse> {

    final ApiClient apiClient;
    final ApiCallback callback;

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#b() ApiService.b}
     *
     */
    ApiClient$4(ApiClient apiClient, ApiCallback rulesResponseApiCallback) {
        this.apiClient = apiClient;
        this.callback = rulesResponseApiCallback;
    }

    /**
     * Transport failures report false, the throwable and a null response.
     */
    @Override
    public void onFailure(Call<RulesResponse> call, Throwable t) {
        this.callback.onResult(false, t, null);
    }

    /**
     * Every HTTP reply lands here, errors included, so callers read the code from response.
     */
    @Override
    public void onResponse(Call<RulesResponse> call, Response<RulesResponse> response) {
        this.callback.onResult(response.isSuccessful(), null, response);
    }
}
