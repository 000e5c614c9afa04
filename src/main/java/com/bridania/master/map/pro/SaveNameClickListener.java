/*
 * Renames an existing pin from the dialog's text field. The text is written straight into the
 * pin's snippet, the manager is asked to update the marker from that pin, and the dialog is
 * cancelled.
 */
package com.bridania.master.map.pro;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bridania.master.map.pro.cluster.MapPin;
import com.bridania.master.map.pro.cluster.MapPinManager;

final class SaveNameClickListener implements View.OnClickListener {
    final ProRootMapFragment rootFragment;
    final EditText nameField;
    final MapPin layerItem;
    final MapPinManager layerStore;
    final com.google.android.gms.maps.model.Marker marker;
    final Dialog            dialog;

    SaveNameClickListener(final ProRootMapFragment rootFragment, final EditText nameField,
                          final MapPin      layerItem,
                          final MapPinManager       layerStore,
                          final com.google.android.gms.maps.model.Marker marker,
                          final Dialog            dialog) {
        this.rootFragment = rootFragment;
        this.nameField = nameField;
        this.marker = marker;
        this.layerItem = layerItem;
        this.layerStore = layerStore;
        this.dialog = dialog;
    }

    public final void onClick(final View v) {
        final String name = this.nameField.getText().toString();
        // The pin object itself is changed before updatePin, so the new text is already set when
        // the manager reads it; an empty field stores an empty snippet, with no default name
        // substituted.
        this.layerItem.snippet = name;
        this.layerStore.updatePin(this.marker, this.layerItem);
        this.dialog.cancel();
    }

}
