// Stand-in for the Facebook SDK (com.facebook): keeps the application context it is started with.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }
}
