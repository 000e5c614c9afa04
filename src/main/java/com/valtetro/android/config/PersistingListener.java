/*
 * Writes loaded settings and styles straight into SessionManager, unlike RefreshListener, which
 * only parks them as pending. On failure the session keeps whatever it already had.
 */
package com.valtetro.android.config;

import com.valtetro.android.SessionManager;

public final class PersistingListener implements ConfigurationListener {
    final ConfigurationManager manager;
    public PersistingListener(ConfigurationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLoaded(AppSettings settings, StyleSettings styles) {
        SessionManager.getInstance(manager.context).settings = settings;
        SessionManager.getInstance(manager.context).sessionStore = styles;
    }

    @Override
    public final void onFailure() {

    }
}
