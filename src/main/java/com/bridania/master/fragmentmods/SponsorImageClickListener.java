/*
 * Opens the sponsor's web page when the sponsor image is tapped, after logging an analytics click
 * event. The stored fragment supplies the context, the strings and the activity start.
 */
package com.bridania.master.fragmentmods;

import android.view.View;

import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.web.WebActivity;

final class SponsorImageClickListener implements View.OnClickListener {

    final SponsorImageFragment fragment;
    final String url;

    SponsorImageClickListener(final SponsorImageFragment fragment, final String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(final View v) {
        // The event is logged against the fragment's current activity, so the click must arrive
        // while the fragment is attached. The action text is formatted with the sponsor-image
        // label.
        AnalyticsTracker.trackEvent(fragment.getActivity(), fragment.getString(com.bridania.master.StringRes.analytics_category_ui_action), fragment.getString(com.bridania.master.StringRes.analytics_action_click, fragment.getString(com.bridania.master.StringRes.analytics_label_sponsor_image_touched)));

        // The web screen gets the sponsor URL and an empty string as its third argument.
        fragment.startActivity(WebActivity.createIntent(fragment.getActivity(), url, ""));
    }
}
