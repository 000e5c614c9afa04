package com.bridania.master.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * True if the mobile (type 0) or Wi-Fi (type 1) network reports CONNECTED; any exception, such
     * as a null context, yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean wifiConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
            boolean mobileConnected = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
            if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                wifiConnected = true;
            }
            if (!mobileConnected && !wifiConnected) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
