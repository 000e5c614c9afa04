package com.bridania.master.settings;

import android.content.DialogInterface;

import com.bridania.master.database.DatabaseProvider;

/**
 * Confirms "reset user data": the user database is built anew and the app starts again from its
 * splash screen.
 */
final class ResetUserDataConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    ResetUserDataConfirmListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DatabaseProvider.getUserDatabase().recreateDatabase();
        dialog.dismiss();
        fragment.listener.openSplashScreen();
    }
}
