/*
 * Handles a dialog button press. When Facebook is logged in, it runs DoStuffSyncTask with the
 * stored device udid and shows a long toast at once, before the task has finished. Otherwise it
 * hands off to the fragment's signInHelper through refreshData.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.DialogInterface;
import android.widget.Toast;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;
import com.bridania.master.util.DateFormatter;

final class FacebookSyncClickListener implements DialogInterface.OnClickListener {
    final MyScheduleSharingFragment fragment;

    FacebookSyncClickListener(MyScheduleSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        PreferencesRegistry.getSocialPrefs();
        if (SocialPreferences.isFacebookLoggedIn()) {
            DateFormatter.executeTask(new DoStuffSyncTask(fragment), new String[]{
                PreferencesRegistry.getCorePrefs().getUdid()
            });
            String s = fragment.getString(StringRes.toast_facebook_sync);
            Toast.makeText(fragment.getActivity(), s, Toast.LENGTH_LONG).show();
        } else {
            fragment.signInHelper.refreshData();
        }
    }
}
