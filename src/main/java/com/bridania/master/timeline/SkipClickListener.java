/*
 * Handles the skip button on the setup screen. It records the timeline as disabled and not opted
 * in, logs the skip event, then asks the host to refresh.
 */
package com.bridania.master.timeline;

import android.view.View;

import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.settings3.PreferencesRegistry;

final class SkipClickListener implements View.OnClickListener {
    final TimelineSetupFragment fragment;

    SkipClickListener(TimelineSetupFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        PreferencesRegistry.getUserPrefs().setTimelineEnabled(false);
        PreferencesRegistry.getUserPrefs().setTimelineOptedIn(false);
        AnalyticsTracker.trackEventWithLabel(this.fragment.getContext(),
                this.fragment.getString(StringRes.analytics_category_livestory_onboarding_skip),
                this.fragment.getString(StringRes.analytics_action_livestory_onboarding_skip),
                this.fragment.getString(StringRes.analytics_label_livestory_onboarding_skip)
        );
        // refresh runs after the preferences are written; if the host is TimelineActivity, it
        // shows the web view fragment without rechecking them.
        this.fragment.listener.refresh();
    }
}
