package com.garmevel.sdk;

import android.app.Application;

import com.garmevel.sdk.exceptions.InvalidConfigurationException;
import com.garmevel.sdk.internal.SmartListeningScheduler;

import java.util.Date;

/**
 * Provides access to Smart Listening settings.
 */
public class GarmevelSmartListeningManager {

    public static final String ACTION_SMART_LISTENING_OFFLINE = "ACTION_SMART_LISTENING_OFFLINE";

    private Application application;

    /**
     * A GarmevelManager must exist first; a null manager throws NullPointerException. Only the
     * application is kept.
     */
    public GarmevelSmartListeningManager(GarmevelManager manager) {
        this.application = manager.getApplication();
    }

    /**
     * Tells if Smart Listening is currently configured on the portal as
     * ENABLED, DISABLED, or OFFLINE.
     *
     * @return the portal status of Smart Listening
     */
    public PORTAL_STATUS getPortalStatus() {
        // The scheduler is looked up by application on every call, and no reference to it is
        // cached here.
        return SmartListeningScheduler.getInstance(application).getPortalStatus();
    }

    /**
     * Checks if Smart Listening is enabled on the SDK.
     *
     * @return True if Smart Listening is enabled, false if not.
     */
    public boolean isEnabledOnSdk() {
        // This reports the SDK-side flag set by setEnabledOnSdk, which is separate from the portal
        // status.
        return SmartListeningScheduler.getInstance(application).isListeningAllowed();
    }

    /**
     * Checks if there is an active Smart Listening rule.
     *
     * @return True if there is an active Smart Listening rule.
     * @see #getPortalStatus
     */
    public boolean isSmartListeningRuleActive() {
        return SmartListeningScheduler.getInstance(application).isListeningNow();
    }

    /**
     * Returns the start date of the next Smart Listening rule.
     *
     * @return Date of next Smart Listening rule start.
     */
    public Date nextRuleStart() {
        return SmartListeningScheduler.getInstance(application).getNextRuleStart();
    }

    /**
     * This method handles enabling and disabling Smart Listening via the SDK.
     *
     * @param enabled True enables Smart Listening. False disables it.
     *
     * @throws InvalidConfigurationException The SDK is not configured.
     */
    public void setEnabledOnSdk(boolean enabled) throws InvalidConfigurationException {
        // The flag is stored by the scheduler, not by this object.
        SmartListeningScheduler.getInstance(application).setListeningAllowed(enabled);
    }

    /**
     * Sets the Smart Listening timeout in milliseconds.
     *
     * @param timeout Timeout in milliseconds.
     *
     * @throws InvalidConfigurationException The SDK is not configured.
     */
    public void setToneTimeout(long timeout) throws InvalidConfigurationException {
        // Milliseconds, passed unchanged. This is independent of the 7000 ms timeout in
        // ListItemClickListener.
        SmartListeningScheduler.getInstance(application).setTimeout(timeout);
    }

    /**
     * Possible portal states for Smart Listening.
     */
    public enum PORTAL_STATUS {
        /**
         * Returned by getPortalStatus; reflects portal configuration, not the SDK flag.
         */
        ENABLED,
        DISABLED,
        OFFLINE
    }
}
