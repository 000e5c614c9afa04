/*
 * Follows a sync's start and finish through SyncProgressCallback, driving the fragment's shared
 * progress dialog and syncInProgress flag. onSyncStart claims the flag, configures the dialog and
 * posts the actual show to the UI thread. onSyncFinished clears the flag, dismisses the dialog,
 * reloads the schedule model and builds a dialog from the SyncResult status. Error dialogs show
 * the result's own message text. Success also clears the primary and secondary id lists in user
 * preferences.
 */
package com.bridania.master.lineup.schedule;

import android.app.AlertDialog;
import android.content.Context;

import com.bridania.master.StringRes;
import com.bridania.master.lineup.SyncProgressCallback;
import com.bridania.master.lineup.SyncResult;
import com.bridania.master.lineup.SyncStatus;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;

public final class SyncProgressListener implements SyncProgressCallback {
	final MyScheduleFragment fragment;
    protected Context context;

	public SyncProgressListener(
			final MyScheduleFragment fragment, 
			final Context context) {
		this.fragment = fragment;
        this.context = context;
	}
	
	@Override
	public final void onSyncStart() {
        String progress_title_dialog = context.getString(StringRes.facebook_title_dialog);
        String progress_message_dialog = context.getString(StringRes.facebook_message_dialog);
		// If a sync already holds the flag, nothing is configured or shown, so the first sync's
		// dialog is left as it is.
		if (!fragment.syncInProgress) {
            fragment.syncInProgress = true;
            fragment.progressDialog.setTitle(progress_title_dialog);
            fragment.progressDialog.setMessage(progress_message_dialog);
            fragment.progressDialog.setIndeterminate(true);
            fragment.progressDialog.setCancelable(false);
            // The show is posted as a ShowProgressRunnable through runOnUiThread; getActivity()
            // must not be null here.
            fragment.getActivity().runOnUiThread(new ShowProgressRunnable(this));
        }
	}

	@Override
	public final void onSyncFinished(
			final SyncResult result) {
		// Unlike in onSyncStart, the flag is cleared whatever its current value.
		fragment.syncInProgress = false;
        fragment.progressDialog.dismiss();
		final String key = "MySchedule" + Math.random();
		ModelManager.getInstance().load(key, fragment);

        // Create strings
        final String sync_success_title_dialog = context.getString(StringRes.sync_success_title_dialog);
        final String sync_success_message_dialog = context.getString(StringRes.sync_success_message_dialog);
        final String sync_ok_button_dialog = context.getString(StringRes.sync_ok_button_dialog);

        final String sync_error_title_dialog = context.getString(StringRes.sync_error_title_dialog);

        final String sync_cancel_button_dialog = context.getString(StringRes.sync_cancel_button_dialog);
        final String sync_try_again_button_dialog = context.getString(StringRes.sync_try_again_button_dialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                fragment.getActivity() != null ? fragment.getActivity() : context);
        if(result.status == SyncStatus.SYNC_SUCCESS){
            builder.setTitle(sync_success_title_dialog)
                    .setMessage(sync_success_message_dialog)
                    .setPositiveButton(sync_ok_button_dialog, null);
            // The id lists are cleared only on success; failures keep them.
            PreferencesRegistry.getUserPrefs().clearPrimaryIdList();
            PreferencesRegistry.getUserPrefs().clearSecondaryIdList();
        } else if(result.status == SyncStatus.AUTH_FAILURE){
            // Only AUTH_FAILURE offers a retry, through RetrySyncClickListener.
            builder.setTitle(sync_error_title_dialog).setMessage(result.message)
                    .setNeutralButton(sync_cancel_button_dialog, null)
                    .setPositiveButton(sync_try_again_button_dialog, new RetrySyncClickListener(this));
        } else if(result.status == SyncStatus.NETWORK_FAILURE){
            builder.setTitle(sync_error_title_dialog)
                    .setMessage(result.message)
                    .setPositiveButton(sync_ok_button_dialog, null);
        } else if(result.status == SyncStatus.BAD_REQUEST){
            builder.setTitle(sync_error_title_dialog)
                    .setMessage(result.message)
                    .setPositiveButton(sync_ok_button_dialog, null);
        } else {
            // Any other status throws after the flag has been cleared and the dialog dismissed.
            throw new IllegalStateException("Unknown return code");
        }

        // The dialog is built in every case but shown only while the fragment still has an
        // activity.
        if (fragment.getActivity() != null) {
            builder.show();
        }
	}
}
