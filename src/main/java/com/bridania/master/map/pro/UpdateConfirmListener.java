/*
 * Starts a map update when the user confirms. The progress view is shown first, then a
 * MapArchiveUpdater for the fragment's config runs with an empty argument array and reports back
 * through a LoadListenerAdapter.
 */
package com.bridania.master.map.pro;

import android.content.DialogInterface;

import com.bridania.master.map.update.MapArchiveUpdater;
import com.bridania.master.util.DateFormatter;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdateDialogCallback parent;

    UpdateConfirmListener(final UpdateDialogCallback parent) {
        this.parent = parent;
    }

    public final void onClick(final DialogInterface dialog, int which) {
        // Dialog clicks arrive on the UI thread, where runOnUiThread runs the runnable at once, so
        // the progress view is visible before the updater starts.
        this.parent.fragment.getActivity().runOnUiThread(new ShowProgressRunnable(this));
        DateFormatter.executeTask(new MapArchiveUpdater(new LoadListenerAdapter(this), this.parent.fragment.config), new Object[0]);
    }

}
