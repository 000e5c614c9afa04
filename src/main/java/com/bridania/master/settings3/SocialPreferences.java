/*
 * Keeps one app's social network settings: Instagram, Twitter, Facebook and GroupMe values, stored
 * as strings or flags. While a value is unset, most getters fall back to a string or boolean
 * resource. Static helpers need no instance. They read resources through the core preferences from
 * the registry, or ask the Facebook and Twitter SDKs for session state. Hashtag setters store the
 * tag without a leading '#'.
 */
package com.bridania.master.settings3;

import android.content.Context;
import android.text.TextUtils;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IntegerResources;
import com.bridania.master.StringRes;
import com.facebook.AccessToken;
import com.twitter.sdk.android.Twitter;

public class SocialPreferences extends IndexedPreferences {

    SocialPreferences(Context c, int id) {
        super(c, SocialPreferences.class.getSimpleName(), id);
    }

    //
    // Instagram
    //

    public final void setInstagramId(String id) {
        putString("SP_PREF_008", id);
    }

    public final String getInstagramId() {
        return getString("SP_PREF_008", getStringRes(StringRes.SP_KEYS_INSTAGRAM_ID));
    }

    /**
     * Static and rebuilt on each call: the integer resource for the app id, read through the core
     * preferences, is placed between a fixed base and file name.
     */
    public static String getInstagramUrl() {
        StringBuilder urlBuilder = new StringBuilder()
                .append("http://assets.cdn.example/festapp/")
                .append(PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_ID))
                .append("/instagram.json");

        return urlBuilder.toString();
    }

    //
    // Twitter
    //

    private static String stripHash(String hashtag) {
        // Drops only one leading '#': "#fest" becomes "fest" and "##fest" becomes "#fest"; null,
        // empty and untagged text come back unchanged.
        if (!TextUtils.isEmpty(hashtag) && hashtag.startsWith("#")) {
            return hashtag.substring(1);
        }

        return hashtag;
    }

    public final void setTwitterHash(String tag) {
        putString("SP_PREF_004", stripHash(tag));
    }

    public final String getTwitterHash() {
        // The resource default is returned as is, without passing through stripHash.
        return getString("SP_PREF_004", getStringRes(StringRes.SP_TWITTER_HASH));
    }

    public final Boolean getTwitterShowAtName() {
        // Returns a Boolean autoboxed from the primitive lookup, so it is never null.
        return getBoolean("SP_PREF_020", getBooleanRes(FeatureToggleIds.SP_SOCIAL_TWITTER_SHOW_AT_NAME));
    }

    public final void setTwitterAtName(String name) {
        putString("SP_PREF_003", name);
    }

    public final String getTwitterAtName() {
        return getString("SP_PREF_003", getStringRes(StringRes.SP_TWITTER_AT_NAME));
    }

    public static String getTwitterConsumerKey() {
        // Both consumer values come from string resources through the core preferences, never from
        // this store.
        return PreferencesRegistry.getCorePrefs().getStringRes(StringRes.SP_KEYS_TWITTER_CONSUMER_KEY);
    }

    public static String getTwitterConsumerSecret() {
        return PreferencesRegistry.getCorePrefs().getStringRes(StringRes.SP_KEYS_TWITTER_CONSUMER_SECRET);
    }

    public static boolean isTwitterReady() {
        // The returned object is discarded; the call only makes sure the core preferences exist
        // before the static login check.
        PreferencesRegistry.getCorePrefs();

        return GeneralPrefs.isTwitterLoggedIn();
    }

    public static void initTwitter() {
        // Only logs out of Twitter through the SDK; nothing is set up here.
        Twitter.logOut();
    }

    public static boolean isFacebookLoggedIn() {
        // Only checks that the Facebook SDK holds a current access token.
        return AccessToken.getCurrentAccessToken() != null;
    }

    //
    // Facebook
    //

    public final void setFacebookName(String value) {
        putString("SP_PREF_007", value);
    }

    /**
     * Reads the same key setFacebookName writes, with the page-name resource as its default.
     */
    public final String getFacebookPageId() {
        return getString("SP_PREF_007", getStringRes(StringRes.SP_FACEBOOK_NAME));
    }

    public final void setFacebookAppId(String value) {
        putString("SP_PREF_015", value);
    }

    public final String getFacebookAppId() {
        // "0" marks the value as unset, so both a missing key and a stored "0" fall back to the
        // facebook_app_id resource.
        String id = getString("SP_PREF_015", "0");

        if(id.equals("0")){
            return getStringRes(StringRes.facebook_app_id);
        }else{
            return id;
        }
    }

    /**
     * These numbered setters and the widget, icon and title setters below only write; nothing in
     * this class reads their keys back.
     */
    public final void setFacebookPref016(String value) {
        putString("SP_PREF_016", value);
    }

    public final void setFacebookPref013(String value) {
        putString("SP_PREF_013", value);
    }

    public final void setFacebookPref014(String value) {
        putString("SP_PREF_014", value);
    }

    public final void setFacebookPref011(String value) {
        putString("SP_PREF_011", value);
    }

    public final void setFacebookPref012(String value) {
        putString("SP_PREF_012", value);
    }

    public final void setFacebookShareNamespace(String value) {
        putString("SP_PREF_010", value);
    }

    public final String getFacebookShareNamespace() {
        return getString("SP_PREF_010", getStringRes(StringRes.SP_FACEBOOK_SHARE_APP_NAMESPACE));
    }

    public final void setFacebookPref006(String value) {
        putString("SP_PREF_006", value);
    }

    public final void setFacebookPref019(String value) {
        putString("SP_PREF_019", value);
    }

    public final void setFacebookApiKey(String value) {
        putString("SP_FACEBOOK_API_KEY", value);
    }

    public final void setFacebookApiSecret(String value) {
        putString("SP_FACEBOOK_API_SECRET", value);
    }

    public final void setFacebookScheduleIcon(String value) {
        putString("SP_FACEBOOK_SCHEDULE_ICON", value);
    }

    public final void setFacebookScheduleTitle(String value) {
        putString("SP_FACEBOOK_SCHEDULE_TITLE", value);
    }

    public final void setFacebookLocationIcon(String value) {
        putString("SP_FACEBOOK_LOCATION_ICON", value);
    }

    public final void setFacebookLocationTitle(String value) {
        putString("SP_FACEBOOK_LOCATION_TITLE", value);
    }

    public final void setTwitterUserWidgetId(String value) {
        putString("SP_TWITTER_USER_WIDGET_ID", value);
    }

    public final void setTwitterMentionsWidgetId(String value) {
        putString("SP_TWITTER_MENTIONS_WIDGET_ID", value);
    }

    public final void setTwitterHashtagWidgetId(String value) {
        putString("SP_TWITTER_HASHTAG_WIDGET_ID", value);
    }

    //
    // General
    //

    public final void setTwitterSearchTag(String value) {
        putString("SP_PREF_009", stripHash(value));
    }

    public final String getTwitterSearchTag() {
        // Defaults to the same hashtag resource as getTwitterHash, but is stored under its own
        // key.
        return getString("SP_PREF_009", getStringRes(StringRes.SP_TWITTER_HASH));
    }

    public final void setSocialPref005(String value) {
        putString("SP_PREF_005", value);
    }

    //
    // GroupMe
    //
    public final void setGroupMeEnabled(boolean enabled) {
        putBoolean("SP_PREF_018", enabled);
    }

    public final boolean isGroupMeEnabled() {
        // The GroupMe feature toggle decides until setGroupMeEnabled writes a value.
        return getBoolean("SP_PREF_018", getBooleanRes(FeatureToggleIds.SP_GROUP_ME_ENABLED));
    }
}
