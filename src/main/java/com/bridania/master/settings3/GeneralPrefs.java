/*
 * Keeps app-wide settings such as launch counters, feature flags, login details, server choice,
 * location, tokens and app-rating thresholds, each under a fixed string key in the store that
 * BasePreferences provides. Many getters fall back to a build resource through getIntegerRes,
 * getBooleanRes or getStringRes, so the build default applies only until a value is stored. The
 * mode getters decode resource integers through each enum's fromCode, which throws
 * IllegalArgumentException on an unknown code, and getAppId depends on getAppMode.
 */
package com.bridania.master.settings3;

import android.content.Context;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IntegerResources;
import com.bridania.master.StringRes;
import com.bridania.master.social.SocialListState;
import com.facebook.login.LoginManager;
import com.bridania.master.util.ObjectSerializer;
import com.securepreferences.SecurePreferences;
import com.twitter.sdk.android.Twitter;

import java.math.BigInteger;
import java.security.SecureRandom;

public class GeneralPrefs extends BasePreferences {

    GeneralPrefs(Context context) {
        super(context, GeneralPrefs.class.getSimpleName());
    }

    /**
     * When prefs has no entry under keyPrefix plus "_GP_PREF_001", a fresh random value of up to
     * 256 bits is stored as a decimal string before the read. The fallback text is returned only
     * if that read finds nothing.
     */
    public final String getUdid() {
        if (!prefs.contains(keyPrefix + "_GP_PREF_001")) {
            SecureRandom random = new SecureRandom();
            putString("GP_PREF_001", new BigInteger(256, random).toString());
        }

        return getString("GP_PREF_001", "android_udid_notfound");
    }

    /**
     * Returns whatever putInt reports about the write.
     */
    public final boolean setAppId(int appId) {
        return putInt("GP_PREF_002", appId);
    }

    /**
     * The fallback depends on the build mode: FEST_APP and FEST_TOUR use the GP_APP_ID resource,
     * and FEST_PROMOTER uses -999. For example, a promoter build that never called setAppId
     * returns -999. getAppMode throws for an unknown mode code, so this method does too.
     */
    public final int getAppId() {
        int defaultAppId;

        switch (getAppMode()) {
            case FEST_APP:
            case FEST_TOUR:
                defaultAppId = getIntegerRes(IntegerResources.GP_APP_ID);
                break;

            case FEST_PROMOTER:
            default:
                defaultAppId = -999;
        }

        return getInt("GP_PREF_002", defaultAppId);
    }

    /**
     * The tutorial, sound, vibrate and analytics flags each default to true, and this class offers
     * only a disable method for them, so it has no way to set one back to true.
     */
    public final boolean isTutorialEnabled() {
        return getBoolean("GP_PREF_016", true);
    }

    public final void disableTutorial() {
        putBoolean("GP_PREF_016", false);
    }

    public final boolean isSoundEnabled() {
        return getBoolean("GP_PREF_017", true);
    }

    public final void disableSound() {
        putBoolean("GP_PREF_017", false);
    }

    public final boolean isVibrateEnabled() {
        return getBoolean("GP_PREF_015", true);
    }

    public final void disableVibrate() {
        putBoolean("GP_PREF_015", false);
    }

    public final boolean isAnalyticsEnabled() {
        return getBoolean("GP_PREF_020", true);
    }

    public final void disableAnalytics() {
        putBoolean("GP_PREF_020", false);
    }

    /**
     * A stored value wins; until one is written, the GP_PROFILE_ACTIONBAR_FADE_ENABLED feature
     * toggle decides.
     */
    public final boolean isProfileFadeEnabled() {
        return getBoolean("GP_PREF_021", getBooleanRes(FeatureToggleIds.GP_PROFILE_ACTIONBAR_FADE_ENABLED));
    }

    public final int getLaunchCount() {
        return getInt("GP_PREF_003", 0);
    }

    /**
     * Reads, adds one and writes back in separate steps; starting from an empty store, three calls
     * leave 3.
     */
    public final void incrementLaunchCount() {
        putInt("GP_PREF_003", getInt("GP_PREF_003", 0) + 1);
    }

    /**
     * Until setFirstLaunchTime stores a value, each call returns the current clock time, so two
     * calls can differ.
     */
    public final long getFirstLaunchTime() {
        return getLong("GP_PREF_004", System.currentTimeMillis());
    }

    public final void setFirstLaunchTime(long time) {
        putLong("GP_PREF_004", time);
    }

    public final void resetLaunchCount() {
        putInt("GP_PREF_003", 0);
    }

    public final void setLoginCredentials(String user, String pass) {
        putString("GP_PREF_008", user);
        // The password goes to the encrypted store, as the schedule-sync password does.
        new SecurePreferences(appContext).edit().putString("GP_PREF_009", pass).commit();
    }

    /**
     * True when both the stored user name and the encrypted password are non-empty; the ""
     * defaults keep the comparison from running on null. Otherwise the tutorial preferences'
     * logged-in state decides, so a true result does not guarantee that getLoginUser returns a
     * name.
     */
    public final boolean hasLoginCredentials() {
        if (!getString("GP_PREF_008", "").equalsIgnoreCase("")
            && !new SecurePreferences(appContext).getString("GP_PREF_009", "").equalsIgnoreCase("")) {
            return true;
        } else {
            return PreferencesRegistry.getTutorialPrefs().isLoggedIn();
        }
    }

    public final String getLoginUser() {
        return getString("GP_PREF_008", null);
    }

    public final String getLoginPassword() {
        return new SecurePreferences(appContext).getString("GP_PREF_009", null);
    }

    public final String getAnalyticsTrackingId() {
        return getString("GP_PREF_018", getStringRes(StringRes.ga_trackingId));
    }

    public final void setAnalyticsTrackingId(String value) {
        putString("GP_PREF_018", value);
    }

    /**
     * The state is kept as a serialized string; when ObjectSerializer yields null, a new empty
     * SocialListState is returned, so callers never get null.
     */
    public final SocialListState getSocialListState() {
        SocialListState socialListState = (SocialListState) ObjectSerializer.deserialize(getString("GP_PREF_012", ""));
        return socialListState == null ? new SocialListState() : socialListState;
    }

    public final void setSocialListState(SocialListState socialListState) {
        putString("GP_PREF_012", ObjectSerializer.serialize(socialListState));
    }

    public final boolean hasSeenIntro() {
        return getBoolean("GP_PREF_010", false);
    }

    public final void markIntroSeen() {
        putBoolean("GP_PREF_010", true);
    }

    /**
     * A stored value overrides the GP_ONBOARDING_COMPLETE toggle, so setOnboardingComplete(false)
     * can undo a build default of true.
     */
    public final boolean isOnboardingComplete() {
        return getBoolean("GP_PREF_026", getBooleanRes(FeatureToggleIds.GP_ONBOARDING_COMPLETE));
    }

    public final void setOnboardingComplete(boolean isComplete) {
        putBoolean("GP_PREF_026", isComplete);
    }

    /**
     * Reads only the feature toggle resource; nothing stored through this class can change it.
     */
    public final synchronized boolean isSplashEnabled() {
        return getBooleanRes(FeatureToggleIds.GP_SPLASH_SHOW_ENABLED);
    }

    /**
     * Decodes the GP_APP_MODE integer resource; a code outside 0 to 2 makes FestivalMode.fromCode
     * throw IllegalArgumentException.
     */
    public final FestivalMode getAppMode() {
        return FestivalMode.fromCode(getIntegerRes(IntegerResources.GP_APP_MODE));
    }

    /**
     * Stores the enum's integer code, which getServerUrl decodes back through ServerMode.fromCode.
     */
    public final void setServerMode(ServerMode serverMode) {
        putInt("GP_PREF_037", serverMode.code);
    }

    /**
     * A stored server mode overrides the GP_SERVER_MODE resource. Production reads GP_PREF_035
     * with the prod resource as fallback, and test reads GP_PREF_036 with the stage resource as
     * fallback. For example, after setServerMode(TEST_SERVICES) and setTestServerUrl with a URL,
     * that URL comes back. A code other than 0 or 1 makes fromCode throw before the switch.
     */
    public final String getServerUrl() {

        int serverMode = getInt("GP_PREF_037", getIntegerRes(IntegerResources.GP_SERVER_MODE));
        String serverUrl = "";
        switch (ServerMode.fromCode(serverMode)) {
            case PROD_SERVICES:
                serverUrl = getString("GP_PREF_035", getStringRes(StringRes.GP_SERVER_PROD));
                break;
            case TEST_SERVICES:
                serverUrl = getString("GP_PREF_036", getStringRes(StringRes.GP_SERVER_STAGE));
                break;
            default:
                break;
        }

        return serverUrl;
    }

    public final void setTestServerUrl(String serverUrl) {
        putString("GP_PREF_036", serverUrl);
    }

    /**
     * The menu, lineup sync, launch, radio client and store display modes come only from integer
     * resources, never from stored values, and each throws IllegalArgumentException for an
     * undefined code.
     */
    public final MenuMode getMenuMode() {
        return MenuMode.fromCode(getIntegerRes(IntegerResources.GP_MENU_MODE));
    }

    public final LineupSyncMode getLineupSyncMode() {
        return LineupSyncMode.fromCode(getIntegerRes(IntegerResources.GP_LINEUP_SYNC_MODE));
    }

    public final LaunchMode getLaunchMode() {
        return LaunchMode.fromCode(getIntegerRes(IntegerResources.GP_LAUNCH_MODE));
    }

    public final RadioClientMode getRadioClientMode() {
        return RadioClientMode.fromCode(getIntegerRes(IntegerResources.GP_RADIO_CLIENT_MODE));
    }

    public final StoreDisplayMode getStoreDisplayMode() {
        return StoreDisplayMode.fromCode(getIntegerRes(IntegerResources.GP_STORE_DISPLAY_MODE));
    }

    public final void markSetupDone() {
        putBoolean("GP_PREF_013", true);
    }

    public final boolean isSetupDone() {
        return getBoolean("GP_PREF_013", false);
    }

    public final void setFacebookConnectSeen() {
        putBoolean("SP_PREF_004", true);
    }

    public final boolean isFacebookConnectSeen() {
        return getBoolean("SP_PREF_004", false);
    }

    public final synchronized boolean hasTicketsRemaining() {
        return getBooleanRes(FeatureToggleIds.GP_EVENTS_TICKETS_REMAINING);
    }

    /**
     * Static and independent of the stored prefs: true while the Twitter SDK's session manager
     * holds an active session.
     */
    public static boolean isTwitterLoggedIn() {
        return Twitter.getSessionManager().getActiveSession() != null;
    }

    /**
     * A stored value overrides the GP_ACTION_BAR_LOGO_ENABLED toggle.
     */
    public final boolean isActionBarLogoEnabled() {
        return getBoolean("GP_PREF_027", getBooleanRes(FeatureToggleIds.GP_ACTION_BAR_LOGO_ENABLED));
    }

    public final String getPushNotificationPrefix() {
        return getString("GP_PREF_028", getStringRes(StringRes.GP_PUSH_NOTIFICATION_PREFFIX));
    }

    /**
     * Push and location both default to false, and their setters return the result that putBoolean
     * reports.
     */
    public final boolean isPushEnabled() {
        return getBoolean("GP_PREF_029", false);
    }

    public final boolean setPushEnabled(boolean pushEnabled) {
        return putBoolean("GP_PREF_029", pushEnabled);
    }

    public final boolean isLocationEnabled() {
        return getBoolean("GP_PREF_030", false);
    }

    public final boolean setLocationEnabled(boolean locationEnabled) {
        return putBoolean("GP_PREF_030", locationEnabled);
    }

    public final boolean setSyncToken(String syncToken) {
        return putString("GP_PREF_033", syncToken);
    }

    /**
     * Returns null until a token has been saved.
     */
    public final String getSyncToken() {
        return getString("GP_PREF_033", null);
    }

    public final boolean isAccountEnabled() {
        return getBooleanRes(FeatureToggleIds.GP_ENABLE_V3_USER_ACCOUNT);
    }

    /**
     * Each app-rating setting below reads a stored value first and falls back to its build
     * resource, so the setters let the app override the built-in thresholds and message.
     */
    public final boolean isAppRatingEnabled() {
        return getBoolean("GP_PREF_038", getBooleanRes(FeatureToggleIds.GP_APP_RATING_ENABLED));
    }

    public final void setAppRatingEnabled(boolean enabled) {
        putBoolean("GP_PREF_038", enabled);
    }

    /**
     * The fallback formats the GP_APP_RATING_MESSAGE resource with the festival name string as its
     * format argument; a stored message replaces the whole formatted text.
     */
    public final String getAppRatingMessage() {
        return getString("GP_PREF_039", appContext.getResources().getString(StringRes.GP_APP_RATING_MESSAGE, appContext.getResources().getString(StringRes.GP_FESTIVAL_NAME)));
    }

    public final void setAppRatingMessage(String ratingMessage) {
        putString("GP_PREF_039", ratingMessage);
    }

    public final int getAppRatingUsesUntilPrompt() {
        return getInt("GP_PREF_040", getIntegerRes(IntegerResources.GP_APP_RATING_USES_UNTIL_PROMPT));
    }

    public final void setAppRatingUsesUntilPrompt(int usesUntilPrompt) {
        putInt("GP_PREF_040", usesUntilPrompt);
    }

    public final int getAppRatingDaysUntilPrompt() {
        return getInt("GP_PREF_041", getIntegerRes(IntegerResources.GP_APP_RATING_DAYS_UNTIL_PROMPT));
    }

    public final void setAppRatingDaysUntilPrompt(int daysUntilPrompt) {
        putInt("GP_PREF_041", daysUntilPrompt);
    }

    public final int getAppRatingEventsUntilPrompt() {
        return getInt("GP_PREF_042", getIntegerRes(IntegerResources.GP_APP_RATING_EVENTS_UNTIL_PROMPT));
    }

    public final void setAppRatingEventsUntilPrompt(int eventsUntilPrompt) {
        putInt("GP_PREF_042", eventsUntilPrompt);
    }

    public final String getLastPushToken() {
        return getString("GP_PREF_044", null);
    }

    public final void savePushToken(String pushToken) {
        putString("GP_PREF_044", pushToken);
    }

    public final void setFirstRunFlag(boolean firstRun) {
        putBoolean("GP_PREF_046", firstRun);
    }

    /**
     * Defaults to true, so a fresh install counts as a first run until setFirstRunFlag(false) is
     * called.
     */
    public final boolean isFirstRunFlag() {
        return getBoolean("GP_PREF_046", true);
    }

    /**
     * Latitude and longitude each read 0 when unset, which cannot be told apart from a stored 0.
     */
    public final double getLatitude() {
        return getDouble("GP_PREF_048", 0d);
    }

    public final void setLatitude(double lat) {
        putDouble("GP_PREF_048", lat);
    }

    public final double getLongitude() {
        return getDouble("GP_PREF_049", 0d);
    }

    public final void setLongitude(double lon) {
        putDouble("GP_PREF_049", lon);
    }

    /**
     * GP_PREF_050 is one flag shared by markSyncStarted, resetPendingSync and isSyncConfigured, so
     * resetting a pending sync also makes isSyncConfigured report false.
     */
    public final void markSyncStarted() {
        putBoolean("GP_PREF_050", true);
    }

    public final void resetPendingSync() {
        putBoolean("GP_PREF_050", false);
    }

    public final void setMapViewed(boolean mapViewed) {
        putBoolean("GP_PREF_051", mapViewed);
    }

    public final boolean isMapViewed() {
        return getBoolean("GP_PREF_051", false);
    }

    // The Facebook SDK keeps the session; signing out of it drops the cached token.
    public final void clearFacebookSession() {
        LoginManager.getInstance().logOut();
    }

    public final boolean isWristbandRegistered() {
        return getBoolean("GP_WRISTBAND_REGISTERED", false);
    }

    public final void setWristbandRegistered(boolean registered) {
        putBoolean("GP_WRISTBAND_REGISTERED", registered);
    }

    // The ordering account screens report to AppetizeActivity; otherwise to the onboarding root
    // fragment that nests them.
    public final boolean usesAppetizeActivity() {
        return getBoolean("GP_USES_APPETIZE_ACTIVITY", true);
    }

    // A sync was set up once (markSyncStarted) and not reset since.
    public final boolean isSyncConfigured() {
        return getBoolean("GP_PREF_050", false);
    }

    // FACEBOOK and DO_STUFF both sync the schedule through Facebook.
    public final boolean isFacebookSyncEnabled() {
        // getLineupSyncMode throws for an undefined resource code, so this check can throw as
        // well.
        LineupSyncMode mode = getLineupSyncMode();
        return mode == LineupSyncMode.FACEBOOK || mode == LineupSyncMode.DO_STUFF;
    }
}
