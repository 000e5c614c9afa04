package com.bridania.master.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public final class VolleyProvider {
    private static VolleyProvider instance;
    private final RequestQueue requestQueue;

    private VolleyProvider(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyProvider getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyProvider(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
