// Stand-in for the preference store library (com.prefstore): the editor of a PreferenceStore.
package com.prefstore;

import android.content.SharedPreferences;

public class PreferenceStoreEditor {
    private final SharedPreferences.Editor editor;

    PreferenceStoreEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public PreferenceStoreEditor putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public boolean commit() {
        return editor.commit();
    }
}
