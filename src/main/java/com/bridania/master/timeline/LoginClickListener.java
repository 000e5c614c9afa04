/*
 * Handles the Facebook button on the timeline setup screen. It logs an analytics event, then
 * either signs in at once with the existing Facebook session or first runs the Facebook login.
 * FacebookLoginCallback picks up that login when it finishes.
 */
package com.bridania.master.timeline;

import android.view.View;

import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.onboarding.BaseOnboardingActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;

final class LoginClickListener implements View.OnClickListener {
    final TimelineSetupFragment fragment;
    LoginClickListener(TimelineSetupFragment fragment) { this.fragment = fragment; }

    public final void onClick(View view) {
        // Onboarding hosts are tracked under the onboarding opt-in strings; any other host uses
        // the general strings.
        if (fragment.getActivity() instanceof BaseOnboardingActivity) {
            AnalyticsTracker.trackEventWithLabel(fragment.getContext(), fragment.getString(StringRes.analytics_category_livestory_onboarding_optin),
                    fragment.getString(StringRes.analytics_action_livestory_onboarding_optin),
                    fragment.getString(StringRes.analytics_label_livestory_onboarding_optin));
        } else {
            AnalyticsTracker.trackEventWithLabel(fragment.getContext(), fragment.getString(StringRes.analytics_category_livestory),
                    fragment.getString(StringRes.analytics_action_livestory),
                    fragment.getString(StringRes.analytics_label_livestory));
        }

        // The returned preferences object is not used; the logged-in check below is a static call.
        PreferencesRegistry.getSocialPrefs();
        if (SocialPreferences.isFacebookLoggedIn()) {
            TimelineSetupFragment.startFacebookSignIn(fragment);
        } else {
            // The listener must be set before logIn so that the login result reaches
            // FacebookLoginCallback, which then calls startFacebookSignIn.
            fragment.facebookFragment.listener = new FacebookLoginCallback(this);
            fragment.facebookFragment.logIn();
        }

    }
}
