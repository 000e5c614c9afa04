/*
 * Finishes a map load: hides the progress view if the layout has one, reloads the map
 * configuration and moves the camera to its center and zoom.
 */
package com.bridania.master.map.pro;

import android.view.View;

final class CameraResetRunnable implements Runnable {

    final LoadListenerAdapter owner;

    CameraResetRunnable(final LoadListenerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.parent.parent.fragment.progressRoot != null) {
            owner.parent.parent.fragment.progressRoot.setVisibility(View.GONE);
        }
        owner.parent.parent.fragment.config.loadUpdate();
        owner.parent.parent.fragment.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(owner.parent.parent.fragment.config.getCenter(), owner.parent.parent.fragment.config.getZoom()));
        // Passing true keeps the current markers and skips startPinLoad, so the configuration
        // check is not started again.
        owner.parent.parent.fragment.refreshPins(true);
    }
}
