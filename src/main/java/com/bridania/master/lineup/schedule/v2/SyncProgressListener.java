/*
 * Drives the progress and result dialogs of a schedule sync through the fragment's progressDialog
 * and its suppressUpdates flag. onSyncStart sets up the indeterminate, non-cancelable dialog and
 * shows it. onSyncFinished clears the flag, dismisses the dialog, reloads the schedule model and
 * builds a result dialog. Because the flag pairs the two calls, a second onSyncStart before
 * onSyncFinished shows nothing new.
 */
package com.bridania.master.lineup.schedule.v2;

import android.app.AlertDialog;
import android.content.Context;

import com.bridania.master.StringRes;
import com.bridania.master.lineup.SyncProgressCallback;
import com.bridania.master.lineup.SyncResult;
import com.bridania.master.lineup.SyncResultCode;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;

public final class SyncProgressListener implements SyncProgressCallback {
    protected Context context;
    final MyScheduleSharingFragment fragment;

    /**
     * The context supplies all strings and stands in for the activity when building the result
     * dialog after the fragment has lost its activity.
     */
    protected SyncProgressListener(MyScheduleSharingFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onSyncStart() {
        String title = context.getString(StringRes.facebook_title_dialog);
        String message = context.getString(StringRes.facebook_message_dialog);
        // suppressUpdates stops the dialog from being set up twice, and is cleared in
        // onSyncFinished. Nothing shows while Facebook sync is off.
        if(!fragment.suppressUpdates && PreferencesRegistry.getCorePrefs().isFacebookSyncEnabled()) {
            fragment.suppressUpdates = true;
            fragment.progressDialog.setTitle(title);
            fragment.progressDialog.setMessage(message);
            fragment.progressDialog.setIndeterminate(true);
            fragment.progressDialog.setCancelable(false);
            // Showing is posted with runOnUiThread, so the dialog appears on the UI thread
            // whichever thread calls onSyncStart.
            fragment.getActivity().runOnUiThread(new ShowProgressRunnable(this));
        }
    }

    @Override
    public final void onSyncFinished(SyncResult result) {
        fragment.suppressUpdates = false;
        fragment.progressDialog.dismiss();
        ModelManager modelManager = ModelManager.getInstance();
        StringBuilder keyBuilder = (new StringBuilder()).append("MySchedule");
        // Math.random() gives each finish its own key, such as MySchedule0.734…, which differs
        // from the plain MySchedule key that DoStuffSyncTask loads.
        String key = keyBuilder.append(Math.random()).toString();
        modelManager.load(key, fragment);
        String successTitle = context.getString(StringRes.sync_success_title_dialog);
        String successMessage = context.getString(StringRes.sync_success_message_dialog);
        String okButton = context.getString(StringRes.sync_ok_button_dialog);
        String errorTitle = context.getString(StringRes.sync_error_title_dialog);
        String cancelButton = context.getString(StringRes.sync_cancel_button_dialog);
        String tryAgainButton = context.getString(StringRes.sync_try_again_button_dialog);
        // Only SUCCESS updates the sync time and clears the pending flag. Cancel, error and no
        // connection leave both as they were and show the result's message. Any other code throws,
        // after the dialog is already dismissed.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                fragment.getActivity() != null ? fragment.getActivity() : context);
        if(result.code == SyncResultCode.SUCCESS) {
            PreferencesRegistry.getUserPrefs().updateLastSyncTime();
            PreferencesRegistry.getCorePrefs().resetPendingSync();
            // A null button listener only closes the dialog.
            builder.setTitle(successTitle).setMessage(successMessage).setPositiveButton(okButton, null);
        } else if(result.code == SyncResultCode.CANCELLED || result.code == SyncResultCode.ERROR || result.code == SyncResultCode.NO_CONNECTION) {
            builder.setTitle(errorTitle).setMessage(result.message).setPositiveButton(okButton, null);
        } else {
            throw new IllegalStateException("Unknown return code");
        }
        // Without an activity the result dialog is built but not shown, so the outcome is not
        // displayed.
        if (fragment.getActivity() != null) {
            builder.show();
        }
        PreferencesRegistry.getCorePrefs().isFacebookSyncEnabled();
    }

}
