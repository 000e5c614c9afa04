/*
 * Handles the event list response. A non-null list is passed to HomeActivity as a parcelable
 * extra, and then the launcher closes. A failed request shows an error whose retry reloads events
 * from the saved location, scaled down by 1e6 (40712800 becomes 40.7128), and whose decline
 * finishes the launcher.
 */
package com.valtetro.android;

import android.content.Intent;

import java.util.ArrayList;

import retrofit.client.Response;

import com.valtetro.android.rest.RestCallback;

/**
 * Callback for list of events
 */
final class EventListCallback extends RestCallback {
	EventListCallback(final LauncherActivity launcherActivity) {
		activity = launcherActivity;
	}

	final LauncherActivity activity;

	@Override
	public final void success(final Object pEventList, final Response response) {
		final ArrayList eventList = (ArrayList) pEventList;
		// A null list does nothing, and the launcher stays on screen.
		if (eventList != null) {
			new StringBuilder("eventlist : ").append(eventList.size());
			final Intent intent = new Intent(activity, HomeActivity.class);
			intent.putParcelableArrayListExtra("event", eventList);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
		}
	}

	@Override
	public final void onError(final String pMessage) {
		AppUtils.showErrorDialog(pMessage, activity, new LocationRetryCallback(EventListCallback.this));
	}
}
