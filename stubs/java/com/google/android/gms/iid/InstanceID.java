// Stand-in for Google Play services' instance id (com.google.android.gms.iid): hands out the
// app instance's token for a sender and scope. With no Play services to ask, a token is made from
// random bytes the first time and kept in the app's preferences, so later calls give the same one.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {
    private static InstanceID instance;
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context.getApplicationContext());
        }
        return instance;
    }

    /** Must not be called on the main thread. */
    public String getToken(String authorizedEntity, String scope) throws IOException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        String key = authorizedEntity + "|" + scope;
        synchronized (store) {
            String token = store.getString(key, null);
            if (token == null) {
                byte[] bytes = new byte[48];
                new SecureRandom().nextBytes(bytes);
                token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                store.edit().putString(key, token).apply();
            }
            return token;
        }
    }
}
