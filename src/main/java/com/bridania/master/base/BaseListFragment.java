package com.bridania.master.base;

import android.support.v4.app.ListFragment;

/**
 * A list screen part of the app. Pagers track its screen by class (see
 * {@link com.bridania.master.analytics.AnalyticsTracker#trackScreenByClass}) unless it opts out.
 */
public class BaseListFragment extends ListFragment {

    /**
     * True when a pager showing this should track its screen; override to opt out.
     */
    public boolean shouldTrackScreen() {
        return true;
    }
}
