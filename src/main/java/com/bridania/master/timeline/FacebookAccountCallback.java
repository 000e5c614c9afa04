/*
 * The last step of the Facebook sign-in chain, run after the account sync. On success it marks the
 * timeline as enabled and opted in, closes the progress dialog and asks the host to refresh. On
 * error it closes the dialog and shows the login error.
 */
package com.bridania.master.timeline;

import android.support.v4.app.FragmentActivity;

import com.bridania.master.api.ApiCallback;
import com.bridania.master.settings3.PreferencesRegistry;

final class FacebookAccountCallback implements ApiCallback {
    final FacebookSignInCallback parent;
    FacebookAccountCallback(FacebookSignInCallback parent) { this.parent = parent;}

    public final void onSuccess() {
        PreferencesRegistry.getUserPrefs().setTimelineEnabled(true);
        PreferencesRegistry.getUserPrefs().setTimelineOptedIn(true);
        // The preferences are written even when the fragment is detached; only the dismiss and
        // refresh steps need a live activity.
        FragmentActivity activity = this.parent.fragment.getActivity();
        if (activity != null) {
            this.parent.dialog.dismiss();
            this.parent.fragment.listener.refresh();
        }
        String tag = TimelineSetupFragment.TAG;

    }

    public final void onError() {
        this.parent.dialog.dismiss();
        this.parent.fragment.showLoginError();
    }
}
