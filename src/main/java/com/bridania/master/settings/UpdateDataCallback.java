package com.bridania.master.settings;

import android.app.ProgressDialog;

import com.bridania.master.util.CoreDataCallback;

/**
 * Closes the "updating data" dialog of the settings screens when the core data load ends. The
 * load may report from a worker thread, so the dialog is closed on the main thread.
 */
final class UpdateDataCallback implements CoreDataCallback {
    final ProgressDialog dialog;

    UpdateDataCallback(ProgressDialog dialog) {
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
