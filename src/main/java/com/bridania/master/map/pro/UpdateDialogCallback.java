/*
 * Turns the result of a map version check into an update prompt. Only when an update exists and
 * the fragment is attached does it build a dialog whose confirm button starts the update and whose
 * cancel button just closes it.
 */
package com.bridania.master.map.pro;

import android.app.AlertDialog;

import com.bridania.master.StringRes;
import com.bridania.master.map.update.MapVersionListener;

final class UpdateDialogCallback implements MapVersionListener {
    final SingleConfigProMapFragment fragment;

    UpdateDialogCallback(final SingleConfigProMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckResult(final boolean mapUpdatable) {
        if (mapUpdatable && this.fragment.getActivity() != null) {
            final AlertDialog.Builder updateDialog = new AlertDialog.Builder(this.fragment.getActivity());
            updateDialog.setTitle(this.fragment.getString(StringRes.map_update_title));
            updateDialog.setMessage(StringRes.map_update_message);
            updateDialog.setPositiveButton(this.fragment.getString(StringRes.settings_update_btn_txt),
                    new UpdateConfirmListener(this));
            updateDialog.setNegativeButton(this.fragment.getString(StringRes.general_cancel), null);

            // No dialog is shown once mapLoader is cancelled; otherwise any earlier dialog is
            // dismissed first, so fragment.dialog holds only the one on screen.
            if (!this.fragment.mapLoader.isCancelled()) {
                if (this.fragment.dialog != null) {
                    this.fragment.dialog.dismiss();
                }

                this.fragment.dialog = updateDialog.show();
            }
        }
    }
}
