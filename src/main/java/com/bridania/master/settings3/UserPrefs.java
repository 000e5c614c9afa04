/*
 * Tracks the signed-in user and app update details. The update token sits in the encrypted
 * SecurePreferences store, reached through static helpers that use the application context from
 * AppContextHolder, while the user id and update fields use the ordinary store. Signed-in state is
 * just whether a token can be read back, and setUserAccount with null clears both the id and the
 * token.
 */
package com.bridania.master.settings3;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridania.master.facebook.FacebookAccount;
import com.bridania.master.util.AppContextHolder;
import com.securepreferences.SecurePreferences;

public class UserPrefs extends BasePreferences {

    UserPrefs(Context context) {
        super(context, UserPrefs.class.getSimpleName());
    }

    /**
     * Writes with commit, so the token is on disk before the method returns; a new
     * SecurePreferences is built on every call.
     */
    public static void saveUpdateToken(String token) {
        SecurePreferences sharedPreferences = new SecurePreferences(AppContextHolder.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("UP_PREF_001", token);
        editor.commit();
    }

    /**
     * Returns null when no token has been saved.
     */
    public static String getUpdateToken() {
        SecurePreferences sharedPreferences = new SecurePreferences(AppContextHolder.context);
        return sharedPreferences.getString("UP_PREF_001", null);
    }

    public final void setUpdateUrl(String url) {
        putString("UP_PREF_007", url);
    }

    public final String getUpdateUrl() {
        return getString("UP_PREF_007", null);
    }

    public final void setUpdateChannel(String updateChannel) {
        putString("UP_PREF_008", updateChannel);
    }

    public final boolean isUpdateDismissed() {
        return getBoolean("UP_PREF_009", false);
    }

    public final void setUpdateDismissed() {
        putBoolean("UP_PREF_009", true);
    }

    public final void setUpdateTime(long updateTime) {
        putLong("UP_PREF_003", updateTime);
    }

    /**
     * Returns -1 until update or setUpdateTime has stored a time.
     */
    public final long getUpdateTime() {
        return getLong("UP_PREF_003", -1);
    }

    public final void setUpdateNote(String updateNotes) {
        putString("UP_PREF_010", updateNotes);
    }

    public final String getUpdateNote() {
        return getString("UP_PREF_010", "");
    }

    // Notes when the account's data was last brought up to date.
    public final void update() {
        setUpdateTime(System.currentTimeMillis());
    }

    // The festival account is signed in while its token is kept.
    public final boolean isSignedIn() {
        return getUpdateToken() != null;
    }

    /**
     * Returns an empty string when no account has been set, or after a null account has removed
     * the id.
     */
    public final String getUserId() {
        return getString("UP_PREF_002", "");
    }

    // A null account signs the festival account out.
    public final void setUserAccount(FacebookAccount account) {
        if (account == null) {
            removeKey("UP_PREF_002");
            saveUpdateToken(null);
        } else {
            putString("UP_PREF_002", account.id);
        }
    }
}
