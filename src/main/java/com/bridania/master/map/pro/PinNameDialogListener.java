/*
 * Adds a new saved pin at a tapped position, named from the dialog's text field, and makes sure
 * the saved-pins category is shown so the new pin appears.
 */
package com.bridania.master.map.pro;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.bridania.master.StringRes;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.google.android.gms.maps.model.LatLng;

final class PinNameDialogListener implements DialogInterface.OnClickListener {

    final ProRootMapFragment rootFragment;
    final EditText nameField;
    final MapPinManager layerStore;
    final LatLng position;

    PinNameDialogListener(final ProRootMapFragment rootFragment, final EditText nameField, final MapPinManager layerStore,
                          final LatLng position) {
        this.rootFragment = rootFragment;
        this.nameField = nameField;
        this.layerStore = layerStore;
        this.position = position;
    }

    /**
     * Acts the same for whichever button carries this listener, since which is not read.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final String name = this.nameField.getText().toString();

        // TextUtils.isEmpty only rejects an empty string, so a name made of spaces is kept as
        // typed; an empty field falls back to the localized default pin name.
        if (!TextUtils.isEmpty(name)) {
            this.layerStore.addPin(name, this.position, this.rootFragment.map);
        } else {
            this.layerStore.addPin(this.rootFragment.getString(StringRes.map_user_pin), this.position,
                    this.rootFragment.map);
        }

        // Only a hidden category is switched on and followed by addHomePin, so an already visible
        // category never repeats that call.
        if (!this.layerStore.isCategoryVisible(MapPinManager.savedLabel)) {
            this.layerStore.setCategoryVisible(MapPinManager.savedLabel, true);
            this.rootFragment.addHomePin();
        }

        dialog.cancel();
    }

}
