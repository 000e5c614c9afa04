package com.garmevel.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives this installation's identifier, made once and kept in the SDK's shared preferences.
 */
class IdentifierProvider {

    private static String identifierKey = GarmevelCore.preferencesName + ".identifier";

    protected static IdentifierProvider instance;

    private String identifier;

    private IdentifierProvider(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(GarmevelCore.preferencesName, Context.MODE_PRIVATE);
        identifier = preferences.getString(identifierKey, null);
        if (identifier == null) {
            identifier = UUID.randomUUID().toString();
            preferences.edit().putString(identifierKey, identifier).apply();
        }
    }

    static IdentifierProvider getInstance(Context context) {
        if (instance == null) {
            instance = new IdentifierProvider(context);
        }
        return instance;
    }

    String getIdentifier() {
        return identifier;
    }
}
