/*
 * Shows the fragment's progress view on the UI thread when a map update starts; it does nothing if
 * that view is not present.
 */
package com.bridania.master.map.pro;

import android.view.View;

final class ShowProgressRunnable implements Runnable {

    final UpdateConfirmListener parent;

    ShowProgressRunnable(final UpdateConfirmListener parent) {
        this.parent = parent;
    }

    public final void run() {
        if (this.parent.parent.fragment.progressRoot != null) {
            this.parent.parent.fragment.progressRoot.setVisibility(View.VISIBLE);
        }
    }

}
