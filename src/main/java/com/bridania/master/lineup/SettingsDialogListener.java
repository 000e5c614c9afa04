/*
 * Opens the settings screen from the lineup activity when the positive button of its refresh
 * prompt is pressed.
 */
package com.bridania.master.lineup;

import android.content.DialogInterface;

import com.bridania.master.settings.SettingsActivity;

final class SettingsDialogListener implements DialogInterface.OnClickListener {

    final LineupTabActivity activity;

    SettingsDialogListener(LineupTabActivity lineupTabActivity) {
        activity = lineupTabActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(SettingsActivity.createIntent(activity));
    }
}
