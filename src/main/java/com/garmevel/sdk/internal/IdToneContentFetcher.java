package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garmevel.sdk.GarmevelManager;
import com.garmevel.sdk.exceptions.InvalidConfigurationException;

public class IdToneContentFetcher {

    protected static IdToneContentFetcher instance;
    Context context;
    /**
     * Starts false, so automatic fetching on detection stays off until setEnabled(true) is called.
     */
    private boolean enabled;
    private BroadcastReceiver idToneReceiver = new IdToneContentFetcher$1(this);

    public IdToneContentFetcher(Context context) {
        this.context = context;
        // Listens on the local broadcast manager for ACTION_ID_TONE_DID_APPEAR, which drives
        // automatic fetching.
        LocalBroadcastManager.getInstance(context).registerReceiver(idToneReceiver, new IntentFilter("ACTION_ID_TONE_DID_APPEAR"));
    }

    /**
     * Only the first caller's context is kept. Later contexts are ignored once the instance
     * exists.
     */
    public static IdToneContentFetcher getInstance(Context context) {
        if(instance == null)
        {
            instance = new IdToneContentFetcher(context);
        }
        return instance;
    }

    final void fetchContent(long toneId, final ContentCallback callback) {
        ApiClient.getInstance().fetchContent(toneId, new IdToneContentFetcher$3(this, callback));
    }

    /**
     * Both requestContent and setEnabled refuse to run while the SDK status is UNCONFIGURED.
     */
    public void requestContent(final long toneId) throws InvalidConfigurationException {
        if (GarmevelCore.getInstance().getStatus() == GarmevelManager.GARMEVEL_STATUS.UNCONFIGURED) {
            throw new InvalidConfigurationException();
        }
        fetchContent(toneId, new IdToneContentFetcher$2(this, toneId));
    }

    public void setEnabled(boolean manualEnabled) throws InvalidConfigurationException {
        if (GarmevelCore.getInstance().getStatus() == GarmevelManager.GARMEVEL_STATUS.UNCONFIGURED) {
            throw new InvalidConfigurationException();
        }
        this.enabled = manualEnabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
