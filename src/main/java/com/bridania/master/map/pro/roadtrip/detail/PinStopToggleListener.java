/*
 * Keeps the four address inputs of ProRoadtripPinAddStopFragment editable only while the compound
 * button is unchecked. Checking disables street, city, state and zip together, and unchecking
 * enables them again, so the four always share one enabled state.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.widget.CompoundButton;

final class PinStopToggleListener implements CompoundButton.OnCheckedChangeListener {

	final ProRoadtripPinAddStopFragment fragment;

	PinStopToggleListener(ProRoadtripPinAddStopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		if (checked) {
			this.fragment.streetInput.setEnabled(false);
			this.fragment.cityInput.setEnabled(false);
			this.fragment.stateInput.setEnabled(false);
			this.fragment.zipInput.setEnabled(false);
		} else {
			this.fragment.streetInput.setEnabled(true);
			this.fragment.cityInput.setEnabled(true);
			this.fragment.stateInput.setEnabled(true);
			this.fragment.zipInput.setEnabled(true);
		}
	}
}
