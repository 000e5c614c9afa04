/*
 * Records an app's intro, completion and per-item seen flags, all defaulting to false.
 */
package com.bridania.master.settings3;

import android.content.Context;

public class PepPreferences extends IndexedPreferences {

    PepPreferences(Context c, int id) {
        super(c, PepPreferences.class.getSimpleName(), id);
    }

    public final void markPepIntroSeen() {
        putBoolean("PEP_PREF_001", true);
    }

    public final boolean isPepIntroSeen() {
        return getBoolean("PEP_PREF_001", false);
    }

    public final void markItemPepSeen(String itemId) {
        // Item keys append the id to "PEP_PREF_002", so the String "42" here and the long 42 in
        // isItemPepSeen both map to "PEP_PREF_00242".
        putBoolean("PEP_PREF_002"+itemId, true);
    }

    public final boolean isItemPepSeen(long itemId) {
        return getBoolean("PEP_PREF_002"+itemId, false);
    }

    public final void markPepComplete() {
        putBoolean("PEP_PREF_003", true);
    }

    public final boolean isPepComplete() {
        return getBoolean("PEP_PREF_003", false);
    }

}
