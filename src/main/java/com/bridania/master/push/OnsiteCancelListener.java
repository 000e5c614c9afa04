/*
 * Negative button of the enable-Bluetooth dialog. That dialog appears only while the on-site
 * toggle is checked, so flipping the toggle here unchecks it.
 */
package com.bridania.master.push;

import android.content.DialogInterface;

import com.bridania.master.view.FestToggle;

final class OnsiteCancelListener implements DialogInterface.OnClickListener {

    final PushTagSelectionFragment fragment;

    OnsiteCancelListener(PushTagSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {

        PushTagSelectionFragment.flipToggle((FestToggle) fragment.onSiteToggle);
    }
}
