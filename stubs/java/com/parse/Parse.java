// Stand-in for the Parse SDK (com.parse): initialize records the application's keys; nothing is
// sent anywhere.
package com.parse;

import android.content.Context;

public final class Parse {
    private static String applicationId;

    private Parse() {
    }

    public static void initialize(Context context, String appId, String key) {
        if (appId == null || appId.length() == 0) {
            throw new IllegalArgumentException("Parse needs an application id");
        }
        applicationId = appId;
    }
}
