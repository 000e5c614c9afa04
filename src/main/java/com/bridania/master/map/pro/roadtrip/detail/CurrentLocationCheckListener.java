package com.bridania.master.map.pro.roadtrip.detail;

import android.widget.CompoundButton;

/**
 * While the current location box is checked, the address fields are not sent, so they are turned
 * off.
 */
final class CurrentLocationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProRoadtripPinAddStopFragment fragment;

    CurrentLocationCheckListener(final ProRoadtripPinAddStopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        fragment.streetInput.setEnabled(!isChecked);
        fragment.cityInput.setEnabled(!isChecked);
        fragment.stateInput.setEnabled(!isChecked);
        fragment.zipInput.setEnabled(!isChecked);
    }
}
