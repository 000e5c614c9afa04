/*
 * Wraps the app-private SharedPreferences file named after this class, opened once from the
 * context given at construction.
 */
package com.bridania.master.contest;

import android.content.Context;
import android.content.SharedPreferences;

public class RegistrationPrefs {

    public SharedPreferences prefs;

    private Context context;

    public RegistrationPrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(RegistrationPrefs.class.getSimpleName(), Context.MODE_PRIVATE);
    }

}
