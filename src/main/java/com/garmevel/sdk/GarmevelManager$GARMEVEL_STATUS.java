package com.garmevel.sdk;

/**
 * Possible system states for the SDK
 */
public enum GarmevelManager$GARMEVEL_STATUS {
    /**
     * The SDK is not configured
     */
    UNCONFIGURED,
    /**
     * The SDK is configured, but not listening or broadcasting
     */
    INACTIVE,
    /**
     * The SDK is listening for tones
     */
    LISTENING,
    /**
     * The SDK is broadcasting a tone
     */
    PLAYING
}
