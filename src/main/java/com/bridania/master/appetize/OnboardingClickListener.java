/*
 * Routes clicks on the onboarding screen's buttons to the fragment's callback by matching the
 * clicked view's id against the onboarding ids.
 */
package com.bridania.master.appetize;

import android.view.View;

import com.bridania.master.IdRes;

final class OnboardingClickListener implements View.OnClickListener {

    final AppetizeOnboardingFragment fragment;

    OnboardingClickListener(AppetizeOnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids outside the matched set fall through with no effect. The callback field is read at
        // click time, so it reflects whatever onAttach stored.
        int id = view.getId();
        if (id == IdRes.appetize_onboarding_login) {
            fragment.callback.onLoginRequested();
        } else if (id == IdRes.appetize_onboarding_signup) {
            fragment.callback.onSignupSelected();
        } else if (id == IdRes.appetize_onboarding_skip) {
            OnboardingCallback callback = fragment.callback;
        }
    }
}
