package com.bridania.master.map.pro.location;

import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;

/**
 * Long-click listener for a pin label; moves the map to the first pin of that label
 */
final class PinLongClickListener implements View.OnLongClickListener {
    final ProLocationMapFragment fragment;

    PinLongClickListener(ProLocationMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final boolean onLongClick(View v) {
        LocationPinOverlay overlay = (LocationPinOverlay) fragment.pinManager;
        String text = (String) v.getTag();

        // The tag holds the label text set in bindPinLabel, which is a pinsByCategory key. The
        // camera moves to the first pin in that category.
        CameraUpdate update = CameraUpdateFactory.newLatLng(overlay.pinsByCategory.get(text).get(0).position);
        fragment.map.moveCamera(update);
        // Returning true consumes the long click, so no regular click follows.
        return true;
    }
}
