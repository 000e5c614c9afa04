/*
 * Runs on the UI thread to ask the user whether to fetch a newer map, offering an update button
 * wired to UpdateClickListener.
 */
package com.bridania.master.map.basic;

import android.app.AlertDialog;

import com.bridania.master.StringRes;

final class ShowUpdateDialogTask implements Runnable {
    final UpdateResultListener listener;
    final boolean available;

    ShowUpdateDialogTask(UpdateResultListener listener, boolean available) {
        this.listener = listener;
        this.available = available;
    }

    @Override
    public final void run() {
        // No dialog is shown when the check found no newer version.
        if (!available) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(listener.fragment.getActivity());
        builder.setTitle(listener.fragment.getString(StringRes.map_update_title));
        builder.setMessage(listener.fragment.getString(StringRes.map_update_message));
        builder.setPositiveButton(listener.fragment.getString(StringRes.settings_update_btn_txt), new UpdateClickListener(this));
        // Cancel has no listener, so it only dismisses the dialog.
        builder.setNegativeButton(listener.fragment.getString(StringRes.general_cancel), null);
        builder.show();
    }
}
