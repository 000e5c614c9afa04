package com.garmevel.sdk;

import com.garmevel.sdk.exceptions.InvalidConfigurationException;
import com.garmevel.sdk.internal.IdToneContentFetcher;

/**
 * Fetches the portal content of ID tones. The result arrives as the local broadcast
 * ACTION_PORTAL_CONTENT_FETCHED (or ACTION_PORTAL_CONTENT_FETCH_FAILURE).
 */
public class GarmevelContentManager {

    private GarmevelManager manager;

    public GarmevelContentManager(GarmevelManager manager) {
        this.manager = manager;
    }

    /**
     * Requests the content of the given ID tone.
     *
     * @throws InvalidConfigurationException If the SDK is not configured.
     */
    public void fetchContentForId(long toneId) throws InvalidConfigurationException {
        IdToneContentFetcher.getInstance(manager.getApplication()).requestContent(toneId);
    }
}
