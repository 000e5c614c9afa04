package com.bridania.master.util;

import android.content.Context;
import android.support.v4.content.c_2;
import android.support.v7.app.ac;
import android.support.v7.app.ad;

import com.bridania.master.StringRes;

public final class PermissionUtils {
    /**
     * Each check returns true only for a result of exactly 0; any other value counts as not
     * granted.
     */
    public static boolean hasFineLocationPermission(Context context) {
        return c_2.a(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public static boolean hasStoragePermission(Context context) {
        return c_2.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return c_2.a(context, "android.permission.RECORD_AUDIO") == 0;
    }

    /**
     * Returns the built dialog; the cancel label's listener takes no action on click.
     */
    public static ac createLocationPermissionDialog(Context context) {
        ad builder = new ad(context);
        builder.a(StringRes.permissions_enable_location_permission).a(StringRes.settings_enable, new OpenSettingsClickListener(context)).b(StringRes.general_cancel, new NoOpDialogClickListener());
        return builder.a();
    }
}
