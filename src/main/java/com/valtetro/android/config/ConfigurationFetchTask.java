/*
 * Runs parseSettings and parseStyles on a background thread, then reports to the listener on the
 * main thread. It calls onLoaded only when both objects parsed and onFailure otherwise. The parse
 * methods have already written any non-null result into SessionManager before the listener is
 * called.
 */
package com.valtetro.android.config;

import android.os.AsyncTask;

final class ConfigurationFetchTask extends AsyncTask<Void, Void, Void> {
    final ConfigurationManager manager;
    final String json;
    final ConfigurationListener listener;
    AppSettings settings;
    StyleSettings styles;

    ConfigurationFetchTask(final ConfigurationManager manager, final String json, final ConfigurationListener listener) {
        this.manager = manager;
        this.json = json;
        this.listener = listener;
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        settings = manager.parseSettings(json);
        styles = manager.parseStyles(json);

        return null;
    }

    @Override
    protected final void onPostExecute(Void res) {
        if (listener != null) {
            // If only one of the two parsed, the listener sees a failure even though that one was
            // already stored on the session.
            if (settings != null && styles != null) {
                listener.onLoaded(settings, styles);
            } else {
                listener.onFailure();
            }
        }
    }
}
