/*
 * A progress dialog whose back key cancels the FilterOverlayTask that owns it.
 */
package com.bridania.master.camera;

import android.app.ProgressDialog;
import android.content.Context;

final class FilterProgressDialog extends ProgressDialog {

    final FilterOverlayTask overlayTask;
    final FilterFragment fragment;

    FilterProgressDialog(FilterOverlayTask overlayTask, Context context, FilterFragment fragment) {
        super(context);
        this.overlayTask = overlayTask;
        this.fragment = fragment;
    }

    @Override
    public final void onBackPressed() {
        // Busy state is cleared and the task is cancelled with interruption before the fragment's
        // onFilterCancelled runs. The superclass then closes the dialog.
        FilterFragment.clearBusy(overlayTask.fragment);
        overlayTask.cancel(true);
        overlayTask.fragment.filterList.getSelectedItemPosition();
        FilterFragment.onFilterCancelled(overlayTask.fragment);
        super.onBackPressed();
    }
}
