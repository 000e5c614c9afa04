package com.garmevel.sdk.internal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ApiClient$7 implements Callback<Void> {


    final ApiClient apiClient;
    final ApiCallback callback;

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#b(java.util.List) b}
     *
     */
    ApiClient$7(ApiClient apiClient, ApiCallback voidApiCallback) {
        this.apiClient = apiClient;
        this.callback = voidApiCallback;
    }

    /**
     * Transport failures report false with the throwable and a null response.
     */
    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        this.callback.onResult(false, t, null);
    }

    /**
     * Any HTTP reply, error or not, comes here with a null throwable.
     */
    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        this.callback.onResult(response.isSuccessful(), null, response);
    }
}
