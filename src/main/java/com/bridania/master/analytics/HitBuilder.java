package com.bridania.master.analytics;

import android.os.Bundle;

/**
 * Basic Krux Hit Builder Class
 */
public final class HitBuilder {

    /**
     * Sent to Krux as is. Callers set it before send.
     */
    String screenName;
    private Bundle params = new Bundle();

    /**
     * Adds a string attribute for a given string key to the event.
     */
    public final HitBuilder putParam(String param_name, String param_value) {
        // A repeated key replaces the earlier value.
        params.putString(param_name, param_value);
        return this;
    }

    /*
     * Deliver the hit to Krux
     */
    public final void send() {
        // An empty Bundle is passed as extra context. Only params carry attributes.
        Bundle context = new Bundle();
        com.krux.androidsdk.aggregator.KruxEventAggregator.trackPageView(this.screenName, this.params, context);
    }

}
