/*
 * Handles the logged-in screen's logout link in a fixed order: log the user out, stop beacon
 * advertising, then let the host replace the screen.
 */
package com.bridania.master.appetize.login;

import android.view.View;

import com.valtetro.android.BeaconAdvertiser;
import com.valtetro.android.data.User;

final class LogoutClickListener implements View.OnClickListener {

    final AppetizeLoggedInFragment fragment;

    LogoutClickListener(AppetizeLoggedInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        User.logout(fragment.getActivity());
        // Advertising is stopped here at once, before the host replaces the screen and onPause
        // stops it again.
        BeaconAdvertiser.getInstance(fragment.getActivity()).stopAdvertising();
        fragment.callback.onLogoutRequested();
    }
}
