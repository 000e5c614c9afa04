/*
 * Receives the outcome of a pin submission for ProRoadtripPinAddStopFragment. Both paths dismiss
 * the fragment's progress dialog and show a short toast. On success it also records an analytics
 * event labelled with the submitted type's display name, then finishes the hosting activity.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.widget.Toast;

import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;

final class AddStopSubmitListener implements SubmitPinCallback {

	final ProRoadtripPinAddStopFragment fragment;

	AddStopSubmitListener(ProRoadtripPinAddStopFragment fragment) { this.fragment = fragment; }

	@Override
	public final void onSubmitFailed() {
		this.fragment.progressDialog.dismiss();
		Toast.makeText(this.fragment.getActivity(), "Error Submitting Pin", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSubmitSucceeded(NewPinRequest request) {
		this.fragment.progressDialog.dismiss();
		Toast.makeText(this.fragment.getActivity(), "Pin Submitted Successfully", Toast.LENGTH_SHORT).show();
		AnalyticsTracker.trackEventWithLabel(this.fragment.getActivity(), this.fragment.getString(StringRes.analytics_category_roadtrip), this.fragment.getString(StringRes.analytics_action_submission), request.type.displayName);
		// Runs after tracking, which still reads the activity and the fragment's strings.
		this.fragment.getActivity().finish();
	}
}
