/*
 * Receives the MapVersionChecker result and posts a ShowUpdateDialogTask to the fragment's
 * activity on the UI thread.
 */
package com.bridania.master.map.basic;

import com.bridania.master.map.update.MapVersionListener;

final class UpdateResultListener implements MapVersionListener {
    final BasicMapFragment  fragment;

    UpdateResultListener(BasicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckResult(boolean result) {
        // Drops the result if the fragment is no longer attached.
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new ShowUpdateDialogTask(this, result));
    }
}
