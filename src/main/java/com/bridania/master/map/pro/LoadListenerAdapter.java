/*
 * Relays map update events from a background updater to the UI thread of the fragment reached
 * through UpdateConfirmListener and UpdateDialogCallback. Progress goes to UpdateProgressRunnable
 * and completion to CameraResetRunnable. Events arriving after the fragment has left its activity
 * are dropped.
 */
package com.bridania.master.map.pro;

import com.bridania.master.map.update.MapUpdateListener;

final class LoadListenerAdapter implements MapUpdateListener {

    final UpdateConfirmListener parent;

    LoadListenerAdapter(final UpdateConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onUpdateFinished() {
        if (this.parent.parent.fragment.getActivity() != null) {
            this.parent.parent.fragment.getActivity().runOnUiThread(new CameraResetRunnable(this));
        }
    }

    @Override
    public final void onProgress(final int progress) {
        if (this.parent.parent.fragment.getActivity() != null) {
            this.parent.parent.fragment.getActivity().runOnUiThread(new UpdateProgressRunnable(this, progress));
        }
    }

}
