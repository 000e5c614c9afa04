/*
 * Confirms deletion of one saved pin: a click asks the pin manager to remove both the marker drawn
 * on the map and the pin item it belongs to, then cancels the dialog that hosted the button.
 */
package com.bridania.master.map.pro;

import android.app.Dialog;
import android.view.View;

import com.bridania.master.map.pro.cluster.MapPin;
import com.bridania.master.map.pro.cluster.MapPinManager;

final class ConfirmClickListener implements View.OnClickListener {
    final ProRootMapFragment rootFragment;

    ConfirmClickListener(final ProRootMapFragment rootFragment, final MapPinManager   layerStore,
            final com.google.android.gms.maps.model.Marker marker, final MapPin              layerItem,
            final Dialog          dialog) {
        this.rootFragment = rootFragment;
        this.layerStore = layerStore;
        this.marker = marker;
        this.layerItem = layerItem;
        this.dialog = dialog;
    }

    final MapPinManager layerStore;
    /**
     * The map marker for layerItem; both are captured when the listener is built and passed
     * together to removePin.
     */
    final com.google.android.gms.maps.model.Marker marker;
    final MapPin            layerItem;
    final Dialog            dialog;

    public final void onClick(final View v) {
        this.layerStore.removePin(this.marker, this.layerItem);
        this.dialog.cancel();
    }

}
