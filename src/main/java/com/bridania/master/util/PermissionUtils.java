/*
 * Checks three runtime permissions and builds a dialog asking the user to enable location in
 * settings.
 */
package com.bridania.master.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.bridania.master.StringRes;

public final class PermissionUtils {
    public static boolean hasFineLocationPermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result returns false.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0;
    }

    /**
     * The dialog is only built, not shown; its positive button goes to OpenSettingsClickListener
     * and its negative one does nothing beyond the dialog's own dismissal.
     */
    public static AlertDialog createLocationPermissionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(StringRes.permissions_enable_location_permission).setPositiveButton(StringRes.settings_enable, new OpenSettingsClickListener(context)).setNegativeButton(StringRes.general_cancel, new NoOpDialogClickListener());
        return builder.create();
    }
}
