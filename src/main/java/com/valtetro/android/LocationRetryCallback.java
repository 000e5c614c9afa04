package com.valtetro.android;

final class LocationRetryCallback implements ResultListener
{
	LocationRetryCallback(final EventListCallback owner) {
		this.owner = owner;
	}
	
	final EventListCallback owner;

	/**
	 * This method is called when we have a result.
	 */
	@Override
	public final void onSuccess() {
		// The location is stored as integer micro-degrees, e.g. 40712800 / 1e6 = 40.7128. The
		// default is 0.
		final double lat = PrefsHelper.getInt(owner.activity, "my_loc_lat", 0) / 1e6;
		final double lon = PrefsHelper.getInt(owner.activity, "my_loc_lng", 0) / 1e6;
		// loadEvents takes longitude first.
		owner.activity.loadEvents(lon, lat);
	}

	/**
	 * This method is called when we don't have a result.
	 */
	@Override
	public final void onFailure() { owner.activity.finish(); }
}
