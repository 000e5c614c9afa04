/*
 * Handles the level list response for the level screen. Success dismisses the progress dialog and
 * shows the title. It then either fills the wheel with a LevelWheelAdapter or, when there are no
 * levels, shows a blocking alert that closes the screen. An error either restores saved offline
 * data for the venue and closes, or offers a retry that reloads the levels.
 */
package com.valtetro.android;

import android.widget.TextView;

import com.valtetro.android.data.Level;
import com.valtetro.android.data.LevelParent;

import java.util.ArrayList;

import retrofit.client.Response;

import com.valtetro.android.rest.RestCallback;

/**
 * Callback for level list
 */
final class LevelsCallback extends RestCallback {
	LevelsCallback(final LevelActivity levelActivity) {
		activity = levelActivity;
	}

	final LevelActivity activity;

	@Override
	public final void success(final Object pResult, final Response response) {
		final LevelParent levels = (LevelParent) pResult;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		final TextView levelTitle = (TextView) activity.findViewById(R.id.level_title);
		levelTitle.setText(levels.title);
		final ArrayList<Level> levelList = levels.levels;
		// A null list and an empty list both lead to the same blocking alert.
		if (levelList == null || levelList.isEmpty()) {
			AppUtils.showBlockingAlert("There are no levels for this venue!", activity, new LevelEmptyDialogListener(LevelsCallback.this));
		}
		else {
			// The adapter is stored on the activity because LevelSelectListener reads the chosen
			// level from it when the user confirms.
			activity.levelAdapter = new LevelWheelAdapter(activity, activity.wheel, levelList);
			activity.levelAdapter.setItemResource(R.layout.wheel_text);
			AppUtils.applyTextStyle(activity, activity.levelAdapter);
			activity.wheel.setViewAdapter(activity.levelAdapter);
		}
	}

	@Override
	public final void onError(final String pMessage) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Saved offline data for this venue id is used in place of an error dialog. Otherwise,
		// declining the retry finishes the activity.
		if (SessionManager.getInstance(activity).isOfflineDataValidForVenue(activity.venue.identifier)) {
			SessionManager.getInstance(activity).restoreSavedDataAndOpen(activity);
			activity.finish();
		}
		else {
			AppUtils.showErrorDialog(pMessage, activity, new LevelRetryListener(LevelsCallback.this));
		}
	}
}
