package com.bridania.master.map.pro;

import android.view.View;

final class CameraResetRunnable implements Runnable {

    final LoadListenerAdapter owner;

    CameraResetRunnable(final LoadListenerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.parent.callback.fragment.progressRoot != null) {
            owner.parent.callback.fragment.progressRoot.setVisibility(View.GONE);
        }
        owner.parent.callback.fragment.config.loadUpdate();
        owner.parent.callback.fragment.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(owner.parent.callback.fragment.config.getCenter(), owner.parent.callback.fragment.config.getZoom()));
        owner.parent.callback.fragment.refreshPins(true);
    }
}
