/*
 * Handles the reply to the request made by ConfigurationManager.fetchConfiguration. On success it
 * saves the raw JSON in preferences and passes it to loadConfiguration with a RefreshListener,
 * which broadcasts the outcome later. On failure it broadcasts
 * "configuration_manager_finish_download" with success false itself. Both paths clear the
 * manager's fetching flag so another fetch can start.
 */
package com.valtetro.android.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.valtetro.android.AppUtils;
import com.valtetro.android.PrefsHelper;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class ConfigurationCallback extends ResponseCallback {
    final ConfigurationManager manager;
    ConfigurationCallback(ConfigurationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void success(final Response response) {
        String json = AppUtils.readResponseBody(response);
        // The body is saved before parsing, so the stored copy is kept even if parsing later
        // fails.
        PrefsHelper.putString(manager.context, "sdk_configuration_json", json);
        // Cleared before the background parse finishes, so fetchConfiguration can start another
        // request while this result is still being parsed.
        manager.fetching = false;
        manager.loadConfiguration(json, new RefreshListener(this));
    }

    @Override
    public final void failure(final RetrofitError retrofitError) {
        Context context = manager.context;

        // Broadcast failure of config download
        Intent finishIntent = new Intent("configuration_manager_finish_download");
        finishIntent.putExtra("success", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);

        manager.fetching = false;
    }
}
