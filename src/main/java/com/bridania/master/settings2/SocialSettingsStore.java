/*
 * Maps social-network settings read from JSON onto SocialPreferences. The constructor registers a
 * reader for each key: JSON string readers plus one boolean column. applyValue then receives each
 * key with its value and calls the matching preference setter. When onlyCoreSettings is true, or a
 * key has no branch, the value goes to AppSpecificParser.storeValue instead.
 */
package com.bridania.master.settings2;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;

final class SocialSettingsStore extends SettingsBase {
    @Override
    protected final void applyValue(String key, Object value, boolean onlyCoreSettings) {
        // Preferences are fetched only when onlyCoreSettings is false. A null here makes every
        // branch below fail its condition, so in core-only runs all keys fall through to
        // AppSpecificParser.storeValue.
        final SocialPreferences socialPrefs = onlyCoreSettings ? null :
                PreferencesRegistry.getSocialPrefs();

        if ("FacebookNamespace".equals(key) && socialPrefs != null) {
            // Each String cast throws ClassCastException if the registered reader produced a value
            // of another type.
            socialPrefs.setFacebookShareNamespace((String) value);
        } else if ("FacebookScheduleIcon".equals(key) && socialPrefs != null) {
            socialPrefs.setFacebookScheduleIcon((String) value);
        } else if ("FacebookLocationIcon".equals(key) && socialPrefs != null) {
            socialPrefs.setFacebookLocationIcon((String) value);
        } else if ("FacebookLocationTitle".equals(key) && socialPrefs != null) {
            socialPrefs.setFacebookLocationTitle((String) value);
        } else if ("FacebookScheduleTitle".equals(key) && socialPrefs != null) {
            socialPrefs.setFacebookScheduleTitle((String) value);
        } else if ("FacebookUserName".equals(key) && socialPrefs != null) {
            socialPrefs.setFacebookName((String) value);
        } else if ("TwitterHashtag".equals(key) && socialPrefs != null) {
            socialPrefs.setTwitterHash((String) value);

        } else if ("InstagramUserId".equals(key) && socialPrefs != null) {

            // A null or empty Instagram ID leaves the stored one unchanged instead of overwriting
            // it; any other value replaces it.
            if ((value == null) || ("".equalsIgnoreCase((String)value))) {
                // Keep the current Instagram user ID
            } else {
                socialPrefs.setInstagramId((String)value);
            }
        } else if ("TwitterUserName".equals(key) && socialPrefs != null) {
            socialPrefs.setTwitterAtName((String) value);
        } else if ("InstagramHashtag".equals(key) && socialPrefs != null) {
            // The InstagramHashtag value is stored through setTwitterSearchTag.
            socialPrefs.setTwitterSearchTag((String) value);
        } else if ("TwitterUserWidgetID".equals(key) && socialPrefs != null) {
            socialPrefs.setTwitterUserWidgetId((String) value);
        } else if ("TwitterMentionsWidgetID".equals(key) && socialPrefs != null) {
            socialPrefs.setTwitterMentionsWidgetId((String) value);
        } else if ("TwitterHashtagWidgetID".equals(key) && socialPrefs != null) {
            socialPrefs.setTwitterHashtagWidgetId((String) value);
        } else if ("GroupMeEnabled".equals(key) && socialPrefs != null) {
            // The value comes from the BooleanColumn registered for this key, so it is cast to
            // Boolean rather than String.
            socialPrefs.setGroupMeEnabled((Boolean) value);
        } else {
            // Reached for unknown keys, and for every key when socialPrefs is null.
            AppSpecificParser.storeValue(key, value);
        }

    }

    protected SocialSettingsStore() {

        // Each column name matches a key that applyValue tests for; a reader registered here
        // without a branch above would only reach AppSpecificParser.
        addColumn("FacebookNamespace", new JsonStringFieldReader("FacebookNamespace"));
        addColumn("FacebookScheduleIcon", new JsonStringFieldReader("FacebookScheduleIcon"));
        addColumn("FacebookLocationIcon", new JsonStringFieldReader("FacebookLocationIcon"));
        addColumn("FacebookLocationTitle", new JsonStringFieldReader("FacebookLocationTitle"));
        addColumn("FacebookScheduleTitle", new JsonStringFieldReader("FacebookScheduleTitle"));
        addColumn("FacebookUserName", new JsonStringFieldReader("FacebookUserName"));
        addColumn("TwitterHashtag", new JsonStringFieldReader("TwitterHashtag"));
        addColumn("InstagramUserId", new JsonStringFieldReader(("InstagramUserId")));
        addColumn("TwitterUserName", new JsonStringFieldReader(("TwitterUserName")));
        addColumn("InstagramHashtag", new JsonStringFieldReader(("InstagramHashtag")));
        addColumn("TwitterUserWidgetID", new JsonStringFieldReader(("TwitterUserWidgetID")));
        addColumn("TwitterMentionsWidgetID", new JsonStringFieldReader(("TwitterMentionsWidgetID")));
        addColumn("TwitterHashtagWidgetID", new JsonStringFieldReader(("TwitterHashtagWidgetID")));
        addColumn("GroupMeEnabled", new BooleanColumn("GroupMeEnabled"));

    }
}
