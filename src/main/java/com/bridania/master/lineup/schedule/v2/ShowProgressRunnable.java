/*
 * Shows the owning fragment's progress dialog; SyncProgressListener posts it through
 * runOnUiThread.
 */
package com.bridania.master.lineup.schedule.v2;

final class ShowProgressRunnable implements Runnable {
    final SyncProgressListener listener;

    ShowProgressRunnable(SyncProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.progressDialog.show();
    }
}
