/*
 * A settings store that registers no columns and ignores every value passed to applyValue.
 */
package com.bridania.master.settings2;

final class NullSettingsStore extends SettingsBase {
    @Override
    protected final void applyValue(String key, Object value, boolean onlyCoreSettings) {

    }

    protected NullSettingsStore() {
    }

}
