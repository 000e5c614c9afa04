package com.valtetro.android.config;

/**
 * Thrown when the module is used before it was set up (no API clients, token, configuration,
 * venue or source).
 */
public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }
}
