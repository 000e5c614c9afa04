/*
 * Listener that BeaconInfoActivity hands to beacon advertising; each callback reads the settings
 * of the shared SessionManager obtained from the activity, and neither reports anything back.
 */
package com.valtetro.android;

final class BeaconAdvertiseCallbackAdapter implements AdvertiseListener {

	final BeaconInfoActivity activity;

	BeaconAdvertiseCallbackAdapter(BeaconInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdvertiseFailed() {
		if (SessionManager.getInstance(activity).settings.shouldUseAppetizeLoginOnCheckout) {
		}
	}

	@Override
	public final void onAdvertiseStarted() {
		if (SessionManager.getInstance(activity).settings.shouldUseAppetizeLoginOnCheckout) {
		}
	}

}
