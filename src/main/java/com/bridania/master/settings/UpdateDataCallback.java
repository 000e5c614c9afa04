package com.bridania.master.settings;

import android.app.ProgressDialog;

import com.bridania.master.util.CoreDataCallback;

/**
 * Closes the "updating data" dialog when the core data load ends. The load may report from a
 * worker thread, so the dialog is closed on the main thread.
 */
final class UpdateDataCallback implements CoreDataCallback {
    final SettingsFragment fragment;
    final ProgressDialog dialog;

    UpdateDataCallback(SettingsFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onLoaded() {
        dialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
