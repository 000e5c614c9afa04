package com.bridania.master.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app and device details sent with feedback and in request headers.
 */
public final class DeviceInfo {
    private static DeviceInfo instance;
    public final String appName;
    public final String appVersion;
    public final String androidVersion;
    public final String deviceName;

    private DeviceInfo(Context context) {
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        appVersion = version;
        androidVersion = Build.VERSION.RELEASE;
        deviceName = Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo(AppContextHolder.context);
        }
        return instance;
    }

    /** For example "Cincinnati Fest/1.0 (Android 15; Google Pixel)". */
    public static String getUserAgent() {
        DeviceInfo info = getInstance();
        return info.appName + "/" + info.appVersion + " (Android " + info.androidVersion + "; " + info.deviceName + ")";
    }
}
