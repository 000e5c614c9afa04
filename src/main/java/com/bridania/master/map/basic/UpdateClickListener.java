/*
 * Handles the update button: passes a SingleImageDownloader sized to the default display to
 * DateFormatter.executeTask, shows the fragment's progress panel and closes the dialog.
 */
package com.bridania.master.map.basic;

import android.content.DialogInterface;
import android.view.View;

import com.bridania.master.util.DateFormatter;
import com.bridania.master.map.update.SingleImageDownloader;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final ShowUpdateDialogTask owner;

    UpdateClickListener(ShowUpdateDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int optionIndex) {
        BasicMapFragment fragment = owner.listener.fragment;
        // The download reports back through ProgressHidingListener, which hides the panel shown
        // below.
        DateFormatter.executeTask(
                new SingleImageDownloader(fragment.getActivity(), fragment.getActivity().getWindowManager().getDefaultDisplay(), new ProgressHidingListener(fragment), fragment.mapConfiguration), new Object[0]);

        owner.listener.fragment.progressRoot.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }
}
