/*
 * After the user confirms the sync prompt, starts a sync with the username and password already
 * saved in core preferences plus the stored auth token. The values are not validated here.
 */
package com.bridania.master.lineup;

import android.content.DialogInterface;

import com.bridania.master.settings3.PreferencesRegistry;

final class SyncConfirmListener implements DialogInterface.OnClickListener {

    final SyncStarter starter;

    SyncConfirmListener(SyncStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String username = PreferencesRegistry.getCorePrefs().getLoginUser();
        String password = PreferencesRegistry.getCorePrefs().getLoginPassword();
        String authToken = PreferencesRegistry.getTutorialPrefs().getAuthToken();
        starter.onSyncRequested(username, password, authToken);
    }
}
