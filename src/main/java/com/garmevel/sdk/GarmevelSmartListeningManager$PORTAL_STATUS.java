package com.garmevel.sdk;

/**
 * Possible portal states for Smart Listening.
 */
public enum GarmevelSmartListeningManager$PORTAL_STATUS {
    /**
     * Returned by getPortalStatus; reflects portal configuration, not the SDK flag.
     */
    ENABLED,
    DISABLED,
    OFFLINE
}
