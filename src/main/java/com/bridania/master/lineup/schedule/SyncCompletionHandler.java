/*
 * Receives the result of the ScheduleSyncHelper.loadData call made by FacebookLoginClickListener
 * and turns it into a dialog. It dismisses the progress dialog shown before the sync, then shows a
 * success, network failure or authentication failure message. On success it also removes the sync
 * banner from the fragment's list and reloads the schedule model. Its codes differ from
 * FacebookLoginSyncTask's: here 0 means success.
 */
package com.bridania.master.lineup.schedule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.bridania.master.StringRes;
import com.bridania.master.lineup.SyncResultListener;
import com.bridania.master.modelcore.ModelManager;

final class SyncCompletionHandler implements SyncResultListener {
	final MyScheduleFragment fragment;
	final ProgressDialog dialog;
	final Context context;
	
	SyncCompletionHandler(
			final MyScheduleFragment fragment, 
			final ProgressDialog dialog, 
			final Context context) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.context = context;
	}
	
	// Result codes: 0 success, 1 network failure, 2 authentication failure.
	@Override
	public final void onSyncResult(
			final int syncResult) {
		// If the fragment is detached, the handler returns early, leaving the progress dialog
		// shown and displaying no result.
		if (fragment.getActivity() == null) {
			return;
		}

		dialog.dismiss();

		final String sync_ok_button_dialog = 
				context.getString(
						StringRes.sync_ok_button_dialog);
		
		final String sync_error_title_dialog = 
				context.getString(
						StringRes.sync_error_title_dialog);
		
		final String sync_cancel_button_dialog = 
				context.getString(
						StringRes.sync_cancel_button_dialog);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

		if (syncResult == 0) {
			final MyScheduleFragment mysched = fragment;
			// syncBanner is null when no banner was added; only an existing header is removed.
			if (mysched.syncBanner != null) {
				mysched.getListView().removeHeaderView(mysched.syncBanner);
			}
			
			final String sync_success_title_dialog = 
					context.getString(
							StringRes.sync_success_title_dialog);
			
			final String sync_success_message_dialog = 
					context.getString(
							StringRes.sync_success_message_dialog);
			
			builder.setTitle(
					sync_success_title_dialog)
				.setMessage(
						sync_success_message_dialog)
				.setPositiveButton(
						sync_ok_button_dialog, 
						null);
			
			// A random suffix gives each reload its own key.
			final String key = "MySchedule" + Math.random();
			ModelManager.getInstance().load(key, fragment);
		} else if (syncResult == 1) {
			final String sync_networkfail_message_dialog = context.getString(StringRes.sync_networkfail_message_dialog);
			builder.setTitle(sync_error_title_dialog)
				.setMessage(sync_networkfail_message_dialog)
				.setPositiveButton(sync_ok_button_dialog, null);
		} else if (syncResult == 2) {
			final String sync_authfail_message_dialog = context.getString(StringRes.sync_authfail_message_dialog);
			final String sync_try_again_button_dialog = context.getString(StringRes.sync_try_again_button_dialog);
			// Try again goes through SyncRetryClickListener to the fragment's startSync.
			builder.setTitle(sync_error_title_dialog).setMessage(sync_authfail_message_dialog)
			.setNeutralButton(sync_cancel_button_dialog, null)
			.setPositiveButton(sync_try_again_button_dialog, new SyncRetryClickListener(this));
		} else {
			// Any code other than 0, 1 or 2 throws before a dialog is shown, after the progress
			// dialog has already been dismissed.
			throw new IllegalStateException("Unknown return code");
		}
		builder.show();
	}
}
