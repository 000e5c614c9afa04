package com.garmevel.sdk.exceptions;

/**
 * Thrown when the SDK is used before it is configured with an API key.
 */
public class InvalidConfigurationException extends Exception {
}
