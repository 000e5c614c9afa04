package com.bridania.master.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * True if the mobile or Wi-Fi network reports CONNECTED; any exception, such as a null
     * context, yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean wifiConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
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

    /**
     * Writes the text to a private file of the app's files directory, replacing an older one.
     */
    public static void saveFile(String fileName, String content) {
        try (FileOutputStream out = AppContextHolder.context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "Could not save " + fileName, e);
        }
    }

    /**
     * The text of a file saved by saveFile, or null when it cannot be read.
     */
    public static String readFile(String fileName) {
        try (InputStream in = AppContextHolder.context.openFileInput(fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "Could not read " + fileName, e);
            return null;
        }
    }
}
