/*
 * Receives the broadcast that ends a configuration download and decides what
 * ConfigurationDownloadActivity does next. If the success extra is set and both pending settings
 * and styles are present, they move into the session, are cleared from ConfigurationManager, and
 * the module opens. Any other outcome shows an OK dialog whose listener finishes the activity.
 */
package com.valtetro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtetro.android.config.ConfigurationManager;
import com.valtetro.android.dialogs.DialogHelper;

final class DownloadResultReceiver extends BroadcastReceiver {
    final ConfigurationDownloadActivity activity;
    DownloadResultReceiver(ConfigurationDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing success extra counts as failure.
        if (intent.getBooleanExtra("success", false)) {
            // Update session
            if(ConfigurationManager.getInstance(activity).pendingSettings != null && ConfigurationManager.getInstance(activity).pendingStyles != null) {
                SessionManager.getInstance(activity).settings = ConfigurationManager.getInstance(activity).pendingSettings;
                SessionManager.getInstance(activity).sessionStore = ConfigurationManager.getInstance(activity).pendingStyles;
                // Once these are cleared, a second success broadcast finds both null and shows the
                // download error dialog.
                ConfigurationManager.getInstance(activity).pendingSettings = null;
                ConfigurationManager.getInstance(activity).pendingStyles = null;
                activity.openModule();
            }else{
                DialogHelper.showOkDialog(activity, "There was error during downloading configuration data. Please try again later.", new DownloadErrorDialogListener(this));
            }
        } else {
            DialogHelper.showOkDialog(activity, "There was error during retrieving configuration data. Please try again later.", new RetrieveErrorDialogListener(this));
        }
    }
}
