package com.garmevel.sdk.internal;

import android.os.Build;

import d.ag;
import d.ah;
import d.at;
import d.az;

import java.io.IOException;

/**
 * Adds authorization and SDK identification headers to every request. Values are read from the
 * client each time, so reinitializing with a new key takes effect without rebuilding the client.
 */
class ApiClient$1 implements ag {

    final ApiClient apiClient;

    /**
     * Adds the authorization and SDK identification headers to each request.
     *
     * @param chain
     */
    @Override
    public az intercept(ah chain) throws IOException {
        at newRequest = chain.a().a()
                .b("Authorization", "APIKEY " + this.apiClient.apiKey)
                .b("App-Identifier", this.apiClient.appIdentifier)
                .b("SDK-Version", this.apiClient.sdkVersion)
                .b("SDK-Platform", this.apiClient.platform)
                .b("Platform-Version", Build.VERSION.RELEASE)
                .a();

        String TAG = ApiClient.class.getSimpleName();
        new StringBuilder().append(newRequest.a).append(" APIKEY ").append(this.apiClient.apiKey);
        return chain.a(newRequest);
    }

    ApiClient$1(ApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
