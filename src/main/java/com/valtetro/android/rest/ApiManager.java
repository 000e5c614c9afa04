/*
 * Builds one Retrofit RestAdapter and keeps the VenueApi, UserApi and ConfigApi proxies it creates
 * in static fields for app-wide use. initialize must run first, because each getter only returns
 * its stored field and yields null before that. Each getter also stores the passed Context in one
 * shared static field, so the last caller's Context is the one kept.
 */
package com.valtetro.android.rest;

import android.content.Context;

import com.valtetro.android.rest.api.ConfigApi;
import com.valtetro.android.rest.api.UserApi;
import com.valtetro.android.rest.api.VenueApi;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public final class ApiManager {
    private static String productionUrl = "https://api.ordering.example/v5";
    private static String stagingUrl = "https://api.stg.ordering.example/v5";
    private static String testUrl = "https://api.test.ordering.example/v5";

    private static boolean useProduction = true;

    private static Context context;
    private static VenueApi venueApi;
    private static UserApi userApi;
    private static ConfigApi configApi;

    public static ConfigApi getConfigApi(Context context) {
        ApiManager.context = context;
        return configApi;
    }

    public static VenueApi getVenueApi(Context context) {
        ApiManager.context = context;
        return venueApi;
    }

    public static UserApi getUserApi(Context context) {
        ApiManager.context = context;
        return userApi;
    }

    public static void initialize(boolean staging) {
        // Referência do OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient();

        // true selects stagingUrl and false selects productionUrl; every interface path is
        // appended to this base.
        RestAdapter.Builder adapterBuilder = new RestAdapter.Builder()
                .setEndpoint(staging ? stagingUrl : productionUrl)
                .setConverter(new ResponseConverter())
                .setClient(new OkClient(okHttpClient));

        // Full request and response logging is routed to SilentRestLog, which discards it, so
        // nothing is printed.
        adapterBuilder.setLogLevel(RestAdapter.LogLevel.FULL).setLog(new SilentRestLog());

        RestAdapter adapter = adapterBuilder.build();

        // Calling initialize again replaces these fields, but proxies already handed out keep
        // using the old adapter.
        venueApi = adapter.create(VenueApi.class);
        userApi = adapter.create(UserApi.class);
        configApi = adapter.create(ConfigApi.class);
    }
}
