/*
 * Shows update progress on the UI thread. The maximum is set to 100 on every run, so progress
 * counts as a percentage: a value of 42 fills the bar to 42 of 100. The status text is reset to
 * the updating message each time.
 */
package com.bridania.master.map.pro;

import com.bridania.master.StringRes;

final class UpdateProgressRunnable implements Runnable {

    final LoadListenerAdapter owner;
    final int progress;

    UpdateProgressRunnable(final LoadListenerAdapter owner, final int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    public final void run() {
        this.owner.parent.parent.fragment.progressBar.setMax(100);
        this.owner.parent.parent.fragment.progressBar.setProgress(this.progress);
        this.owner.parent.parent.fragment.progressText.setText(this.owner.parent.parent.fragment
                .getString(StringRes.map_updating_map));
    }

}
