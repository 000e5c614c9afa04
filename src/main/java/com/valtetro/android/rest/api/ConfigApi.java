package com.valtetro.android.rest.api;

import retrofit.ResponseCallback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The SDK configuration (settings and styles) for an app build. The reply is handed over raw, so
 * the caller can store the JSON before parsing it.
 */
public interface ConfigApi {

    @GET("/configuration")
    void getConfiguration(@Query("build_number") String buildNumber, @Query("api_key") String apiKey,
                          ResponseCallback callback);
}
