/*
 * Receives the outcome of loadConfiguration on the main thread: either the parsed settings and
 * styles together, or a single failure call.
 */
package com.valtetro.android.config;

public interface ConfigurationListener {
    void onLoaded(AppSettings settings, StyleSettings styles);
    void onFailure();
}
