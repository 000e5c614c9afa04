/*
 * Keeps app settings through the get and put helpers inherited from IndexedPreferences, mostly
 * under string constants whose values equal their names. Most getters pass a resource value as the
 * default, so a stored entry overrides the resource and an unset key falls back to it. Others use
 * hard-coded defaults, and a few, such as the feed type ids, read resources only.
 * getGarmevelApiKey, isGarmevelFrameworkUsesPresence and isGarmevelFrameworkEnabled ignore stored
 * values in debug builds. getFestivalName consults the AppConfigurationTable first, and the
 * schedule sync password is kept in a separate SecurePreferences store.
 */
package com.bridania.master.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.bridania.master.ColorRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IntegerResources;
import com.bridania.master.StringRes;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.database.appconfig.AppConfigurationTable;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.DateFormatter;
import com.securepreferences.SecurePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

/**
 * Application-specific preferences. Defaults that are not hard-coded here come from the app resources.
 */

@SuppressWarnings({"unused", "UnusedDeclaration", "WeakerAccess"})
public class AppPreferences extends IndexedPreferences {
    private static final String TAG = AppPreferences.class.getSimpleName();

    // Package-private, so only code in the settings3 package can call this constructor. It hands
    // the simple class name "AppPreferences" and keyPrefix to IndexedPreferences unchanged.
    AppPreferences(Context context, int keyPrefix) {
        super(context, AppPreferences.class.getSimpleName(), keyPrefix);
    }

    // Each method stores under the string of the constant it passes to the put helpers. Changing a
    // constant's value therefore leaves data already saved under the old string unread.
    protected static final String AP_PREF_020              = "AP_PREF_020"; // festival name
    protected static final String AP_PREF_021              = "AP_PREF_021";
    protected static final String AP_PREF_022              = "AP_PREF_022"; // radio banner URL string
    protected static final String AP_PREF_023              = "AP_PREF_023"; // festival color hex code
    protected static final String AP_PREF_024              = "AP_PREF_024";

    protected static final String AP_PREF_001              = "AP_PREF_001"; // comma-delimited list of primary ids
    protected static final String AP_PREF_002              = "AP_PREF_002"; // comma-delimited list of secondary ids

    public static final String AP_PREF_008              = "AP_PREF_008"; // ticket purchase URL
    public static final String AP_PREF_009              = "AP_PREF_009"; // online retail store url
    public static final String AP_PREF_057              = "AP_PREF_057"; // SoundCloud secret token
    public static final String AP_PREF_067              = "AP_PREF_067";
    public static final String AP_PREF_068              = "AP_PREF_068";

    protected static final String AP_PREF_011              = "AP_PREF_011";
    protected static final String AP_PREF_012              = "AP_PREF_012"; // weather time zone override
    protected static final String AP_PREF_013              = "AP_PREF_013";
    protected static final String AP_PREF_015              = "AP_PREF_015";
    protected static final String AP_PREF_016              = "AP_PREF_016"; // time of the last touch
    protected static final String AP_SHOW_SCHEDULE_COUNTS  = "AP_SHOW_SCHEDULE_COUNTS";
    protected static final String AP_KRUX_ENABLED          = "AP_KRUX_ENABLED";
    protected static final String AP_KRUX_FESTIVAL_NAME    = "AP_KRUX_FESTIVAL_NAME";
    protected static final String AP_KRUX_CONFIG_ID        = "AP_KRUX_CONFIG_ID";

    protected static final String AP_PREF_010               = "AP_PREF_010";
    protected static final String AP_PREF_036               = "AP_PREF_036";
    protected static final String AP_PREF_048               = "AP_PREF_048"; // geofence test mode
    protected static final String AP_PREF_056               = "AP_PREF_056";

    protected static final String AP_PREF_071               = "AP_PREF_071"; // sponsor web view url
    protected static final String AP_PREF_076               = "AP_PREF_076";
    protected static final String AP_PREF_077               = "AP_PREF_077";
    protected static final String AP_PREF_078               = "AP_PREF_078";
    protected static final String AP_PREF_079               = "AP_PREF_079";
    // Keys from 80 upward drop the leading zero, so the stored strings are "AP_PREF_80" through
    // "AP_PREF_92". Methods such as setPref080 and isPref088 still spell the number with the zero.
    protected static final String AP_PREF_84                = "AP_PREF_84";
    protected static final String AP_PREF_85                = "AP_PREF_85";
    protected static final String AP_PREF_86                = "AP_PREF_86";

    protected static final String AP_PREF_90                = "AP_PREF_90";

    protected static final String AP_PREF_007               = "AP_PREF_007"; // radio stream URL
    protected static final String AP_PREF_033               = "AP_PREF_033";

    protected static final String AP_PREF_029               = "AP_PREF_029";

    // Private, and used only by the scroll and spinner position methods below. AP_PREF_017 serves
    // as a prefix rather than a whole key.
    private static final String AP_PREF_017                = "AP_PREF_017";
    private static final String AP_PREF_018                = "AP_PREF_018";

    protected static final String AP_PREF_045              = "AP_PREF_045";
    protected static final String AP_PREF_059              = "AP_PREF_059";
    protected static final String AP_PREF_035              = "AP_PREF_035";

    public static final String AP_PREF_037 = "AP_PREF_037";
    public static final String AP_PREF_038 = "AP_PREF_038";
    public static final String AP_PREF_039 = "AP_PREF_039";
    public static final String AP_PREF_040 = "AP_PREF_040";
    public static final String AP_PREF_041 = "AP_PREF_041";
    public static final String AP_PREF_042 = "AP_PREF_042";
    public static final String AP_PREF_043 = "AP_PREF_043";
    public static final String AP_PREF_044 = "AP_PREF_044";
    public static final String AP_PREF_051 = "AP_PREF_051";
    public static final String AP_PREF_052 = "AP_PREF_052";
    public static final String AP_PREF_053 = "AP_PREF_053";
    public static final String AP_PREF_054 = "AP_PREF_054";
    public static final String AP_PREF_055 = "AP_PREF_055";
    public static final String AP_PREF_058 = "AP_PREF_058";
    public static final String AP_PREF_061 = "AP_PREF_061";
    public static final String AP_PREF_064 = "AP_PREF_064";

    public static final String AP_PREF_065 = "AP_PREF_065";
    public static final String AP_PREF_80 = "AP_PREF_80";
    public static final String AP_PREF_81 = "AP_PREF_81";
    public static final String AP_PREF_82 = "AP_PREF_82";
    public static final String AP_PREF_83 = "AP_PREF_83";
    public static final String AP_PREF_87 = "AP_PREF_87";

    public static final String AP_PREF_88 = "AP_PREF_88";
    public static final String AP_PREF_89 = "AP_PREF_89";
    public static final String AP_PREF_91 = "AP_PREF_91";
    public static final String AP_PREF_92 = "AP_PREF_92";

    public static final String AP_SORT_STAGES_ALPHABETICALLY = "AP_SORT_STAGES_ALPHABETICALLY";  // enable sort stages alphabetically

    // Garmevel API Prefs
    public static final String AP_GARMEVEL_FRAMEWORK_ENABLED = "AP_GARMEVEL_FRAMEWORK_ENABLED";
    public static final String AP_GARMEVEL_FRAMEWORK_USES_PRESENCE_FRAMEWORK = "AP_GARMEVEL_FRAMEWORK_USES_PRESENCE_FRAMEWORK";
    public static final String AP_USER_ENABLED_GARMEVEL_NOTIFICATIONS = "AP_USER_ENABLED_GARMEVEL_NOTIFICATIONS";
    public static final String AP_GARMEVEL_API_KEY = "AP_GARMEVEL_API_KEY";
    public static final String AP_GARMEVEL_FRAMEWORK_BACKGROUND_ENABLED = "AP_GARMEVEL_FRAMEWORK_BACKGROUND_ENABLED";

    protected static final String AP_PREF_050              = "AP_PREF_050";

    public static final String AP_PREF_069                 = "AP_PREF_069";

    public static final String AP_PREF_070                 = "AP_PREF_070";

    public void setGeofencingInitialized(Boolean flag024) {
        putBoolean(AP_PREF_024, flag024);
    }

    // False until setGeofencingInitialized stores true; there is no resource default.
    public boolean isGeofencingInitialized() {
        return getBoolean(AP_PREF_024, false);
    }

    // A zone id stored by setTimeZoneId wins over the resource id. For an id it does not
    // recognise, TimeZone.getTimeZone returns GMT rather than throwing, so a malformed stored id
    // yields GMT.
    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(getString(AP_PREF_061, getStringRes(StringRes.AP_FEST_TIMEZONE)));
    }

    // Writes AP_PREF_061, the key getTimeZone reads. setDefaultTimeZone writes
    // AP_DEFAULT_TIMEZONE, which getTimeZone ignores.
    public void setTimeZoneId(String value) {
        putString(AP_PREF_061, value);
    }

    public void setFestivalName(String value) {
        putString(AP_PREF_020, value);
    }

    // When the lookup succeeds, the method returns the row's displayName, or "" when displayName
    // is null, and never reads AP_PREF_020. Only an exception inside the try reaches the stored
    // name and then the resource default. For example, if getByAppId returns null, reading
    // displayName throws NullPointerException.
    public String getFestivalName() {
        String name = "";
        try {
            AppConfiguration appConfiguration = AppConfigurationTable.getByAppId(PreferencesRegistry.getCorePrefs().getAppId());
            if (appConfiguration.displayName != null)
                name = appConfiguration.displayName;
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getString(AP_PREF_020, getStringRes(StringRes.GP_FESTIVAL_NAME));
    }

    // No getter for AP_PREF_013 is declared in this class.
    public void setPref013(String value) {
        putString(AP_PREF_013, value);
    }

    public String getCameraEmail() {
        return getString(AP_PREF_059, getStringRes(StringRes.AP_CAMERA_FEST_EMAIL));
    }

    public boolean isSoundcloudShowArtistName() {
        return getBoolean(AP_PREF_050, getBooleanRes(FeatureToggleIds.AP_SOUNDCLOUD_SHOW_ARTIST_NAME));
    }

    public void setFestColorHex(String value) {
        putString(AP_PREF_023, value);
    }

    // Turns the stored hex string into an ARGB int. When nothing is stored, it starts from the
    // resource color converted to hex.
    public int getThemeColor() {
        // Integer.toHexString drops leading zeros, and an opaque color gives eight digits. For
        // example, 0xFF336699 becomes "ff336699", which is nine characters after the '#' is added
        // and so takes the length > 7 branch.
        String colorHex = getString(AP_PREF_023, Integer.toHexString(getColorRes(ColorRes.main_fest_color)));
        // A missing '#' is tolerated, so "336699" becomes "#336699".
        if (!colorHex.startsWith("#")) {
            colorHex = "#" + colorHex;
        }
        // Anything longer than #rrggbb, including #aarrggbb, is not parsed; the resource color int
        // is returned as it is.
        if (colorHex.length() > 7) return getColorRes(ColorRes.main_fest_color);
        if (colorHex.length() == 4) {
            // expand the short form #rgb to #rrggbb
            StringBuilder colorHexBuilder = new StringBuilder(colorHex);
            // Walking from index 3 down to 1 doubles each digit without shifting the ones still to
            // be copied: "#abc" becomes "#abcc", then "#abbcc", then "#aabbcc".
            for (int i = 3; i > 0; i--) {
                colorHexBuilder.insert(i, colorHexBuilder.charAt(i));
            }
            colorHex = colorHexBuilder.toString();
        }
        // Lengths other than 7 make Color.parseColor throw IllegalArgumentException, as do non-hex
        // digits. An empty stored string becomes "#" and throws the same way.
        return Color.parseColor(colorHex);
    }

    public void setWeatherTimeZone(String wxTimeZone) {
        putString(AP_PREF_012, wxTimeZone);
    }

    public String getWeatherTimeZone() {
        return getString(AP_PREF_012, getStringRes(StringRes.AP_WEATHER_TIMEZONE));
    }

    // Both ids are null when unset; they have no resource default.
    public String getSlackerClientId() {
        return getString(AP_PREF_067, null);
    }

    public void setSlackerClientId(String value) {
        putString(AP_PREF_067, value);
    }

    public String getSlackerStationId() {
        return getString(AP_PREF_068, null);
    }

    public void setSlackerStationId(String value) {
        putString(AP_PREF_068, value);
    }

    // True only when both ids are stored. An empty string counts as stored, because only null is
    // tested.
    public boolean hasSlackerClientIdAndStationId()
    {
        if ((getString(AP_PREF_067, null) == null) || (getString(AP_PREF_068, null) == null))
            return false;
        else
            return true;
    }

    public void setTicketUrl(String value) {
        putString(AP_PREF_008, value);
    }

    public String getTicketUrl() {
        return getString(AP_PREF_008, getStringRes(StringRes.AP_URL_TICKET));
    }

    public void setRetailStoreUrl(String value) {
        putString(AP_PREF_009, value);
    }

    public String getRetailStoreUrl() {
        return getString(AP_PREF_009, getStringRes(StringRes.AP_URL_RETAIL_STORE));
    }

    public void setPref021(String value) {
        putString(AP_PREF_021,  value);
    }

    public void setRadioStreamUrl(String value) {
        putString(AP_PREF_007, value);
    }
    public String getRadioStreamUrl() {
        return getString(AP_PREF_007, getStringRes(StringRes.AP_RADIO_STREAM_URL));
    }

    public String getSoundcloudSecretToken() {
       return getString(AP_PREF_057, getStringRes(StringRes.AP_SOUNDCLOUD_SECRET_TOKEN));
    }

    public void setRadioBannerUrl(String value) {
        putString(AP_PREF_022, value);
    }
    public String getRadioBannerUrl() {
        return getString(AP_PREF_022, getStringRes(StringRes.AP_RADIO_BANNER_URL));
    }

    public void setRadioHistoryEnabled(boolean flag)
    {
        putBoolean(AP_PREF_045, flag);
    }

    public boolean isRadioHistoryEnabled()
    {
        return getBoolean(AP_PREF_045, getBooleanRes(FeatureToggleIds.AP_RADIO_HISTORY_ENABLED));
    }

    // These two methods write the literal keys "GP_PREF_027" and "GP_PREF_026" through this
    // instance. No constant or getter for either key is declared here.
    public void setGpPref027(String value)
    {
        putString("GP_PREF_027", value);
    }

    public void setGpPref026(String value)
    {
        putString("GP_PREF_026", value);
    }

    // Read straight from an integer resource with no stored override; the int widens to long. The
    // onsite feed and presence exposition ids work the same way.
    public long getPushFeedTypeId() {
        return getIntegerRes(IntegerResources.AP_TYPE_ID_PUSH_FEED);
    }

    public long getOnsiteFeedTypeId() {
        return getIntegerRes(IntegerResources.AP_TYPE_ID_ONSITE_FEED);
    }

    // The feed id of tone experience news items, which keep the unset feed id -1; getEmergencyContactFaqId
    // also uses -1 as its default.
    public static long getExperienceOnsiteId() {
        return -1L;
    }

    // Null and 0 both remove the key rather than storing 0, and getRadioAvailableTime reads either case back
    // as 0.
    public void setRadioAvailableTime(Long asOfTime) {
        if (asOfTime == null || 0 == asOfTime) {
            removeKey(AP_PREF_010);
        } else {
            putLong(AP_PREF_010, asOfTime);
        }
    }

    public long getRadioAvailableTime() {
        return getLong(AP_PREF_010, 0);
    }

    public void setDeviceRegistrationFailed(boolean flag) {
        putBoolean(AP_PREF_029, flag);
    }

    // A failed device registration is retried by a tags sync on the next register.
    public boolean needsTagsSync() {
        return getBoolean(AP_PREF_029, false);
    }

    // The stored value is what getEmergencyContactFaqId returns. That getter reads -1, from
    // getExperienceOnsiteId, until this is first called.
    public void setEmergencyContactFaqId(long version) {
        putLong(AP_PREF_011, version);
    }
    public long getEmergencyContactFaqId() {
        return getLong(AP_PREF_011, getExperienceOnsiteId());
    }

    // Each event id gets its own key, such as "AP_PREF_017" + "42" = "AP_PREF_01742"; a null id
    // gives "AP_PREF_017null". -1 means no position. These methods synchronize on this instance,
    // so they exclude one another but not the unsynchronized methods.
    public synchronized int getScrollPosition(String eventId) {
        return getInt(AP_PREF_017 + eventId, -1);
    }

    // Saving -1 is the same as clearScrollPosition, and hasScrollPosition then reports false.
    public synchronized void saveScrollPosition(int value, String eventId) {
        putInt(AP_PREF_017 + eventId, value);
    }

    // Writes -1 rather than removing the key, so hasScrollPosition reports false afterwards.
    public synchronized void clearScrollPosition(String eventId) {
        putInt(AP_PREF_017 + eventId, -1);
    }

    public synchronized boolean hasScrollPosition(String eventId)
    {
        return -1 != getInt(AP_PREF_017 + eventId, -1);
    }

    // One shared key for all events. The value is stored as given, with no range check.
    public synchronized void setSpinnerPosition(int percent) {
        putInt(AP_PREF_018, percent);
    }

    // Writes 0, the same value getSpinnerPosition returns when nothing is stored, so a cleared
    // position and an unset one look alike.
    public synchronized void clearPendingSelection() {
        putInt(AP_PREF_018, 0);
    }

    public synchronized int getSpinnerPosition() {
        return getInt(AP_PREF_018, 0);
    }

    // Returns 250 when unset; no setter for AP_PREF_033 is declared in this class.
    public long getPref033() {
        return getLong(AP_PREF_033, 250);
    }

    public boolean isShowSelectedDayEvents() {
        return getBoolean(AP_PREF_035, getBooleanRes(FeatureToggleIds.AP_SHOW_SELECTED_DAY_EVENTS));
    }

    // A null argument is ignored, which keeps any earlier value instead of clearing it. No getter
    // for AP_PREF_036 is declared here.
    public void setPref036(Long lastRefresh) {
        if(null != lastRefresh)
        {
            putLong(AP_PREF_036, lastRefresh);
        }
    }

    public void setDiscoverPoiCategoryId(int id) {
        putInt(AP_PREF_064, id);
    }

    public int getDiscoverPoiCategoryId() {
        return getInt(AP_PREF_064, getIntegerRes(IntegerResources.AP_DISCOVER_POI_CATEGORY_ID));
    }

    public void setDiscoverSplashImgEnabled(boolean isEnabled) {
        putBoolean(AP_PREF_037, isEnabled);
    }

    public boolean isDiscoverSplashImgEnabled() {
        return getBoolean(AP_PREF_037, getBooleanRes(FeatureToggleIds.AP_DISCOVER_SPLASH_IMG_ENABLED));
    }

    public String getDiscoverDefaultImg() {
        return getString(AP_PREF_038, getStringRes(StringRes.AP_DISCOVER_DEFAULT_IMG));
    }

    public boolean isScheduleSyncLoggedIn() {
        return getBoolean(AP_PREF_039, false);
    }

    // Returns whatever putBoolean returns. setEventReviewsEnabled, setPref069, setGridViewEnabled
    // and setGeofenceTestMode pass their result on the same way.
    public boolean setScheduleSyncLoggedIn(boolean isUserSignedIn) {
        return putBoolean(AP_PREF_039, isUserSignedIn);
    }

    public boolean isNewsletterEnabled() {
        return getBoolean(AP_PREF_040, getBooleanRes(FeatureToggleIds.AP_NEWSLETTER_ENABLED));
    }

    public boolean isRadioHistoryPlaySearch() {
        return getBoolean(AP_PREF_041, getBooleanRes(FeatureToggleIds.AP_RADIO_HISTORY_PLAY_SEARCH));
    }

    // Defaults to true until markDaySelected writes false; nothing in this class sets it back to
    // true.
    public boolean shouldOpenDaySpinner() {
        return getBoolean(AP_PREF_042, true);
    }

    public boolean markDaySelected() {
        return putBoolean(AP_PREF_042, false);
    }

    public boolean isPoiReviewsEnabled() {
        return getBoolean(AP_PREF_044, getBooleanRes(FeatureToggleIds.AP_POI_REVIEWS_ENABLED));
    }

    public boolean isEventReviewsEnabled() {
        return getBoolean(AP_PREF_043, getBooleanRes(FeatureToggleIds.AP_EVENT_REVIEWS_ENABLED));
    }

    public boolean setEventReviewsEnabled(boolean isEnabled) {
        return putBoolean(AP_PREF_043, isEnabled);
    }

    public boolean isRemoveMySchedule() {
        return getBoolean(AP_PREF_051, getBooleanRes(FeatureToggleIds.AP_REMOVE_MY_SCHEDULE));
    }

    public boolean isShowSponsorActionbarMenu()
    {
        return getBoolean(AP_PREF_052, getBooleanRes(FeatureToggleIds.AP_SHOW_SPONSOR_ACTIONBAR_MENU));
    }

    public boolean isPref069() {
        return getBoolean(AP_PREF_069, false);
    }

    public boolean setPref069(boolean flag) {
        return putBoolean(AP_PREF_069, flag);
    }

    public boolean isGridViewEnabled() {
        return getBoolean(AP_PREF_070, getBooleanRes(FeatureToggleIds.AP_GRID_VIEW_ENABLED));
    }

    public boolean setGridViewEnabled(boolean enabled) {
        return putBoolean(AP_PREF_070, enabled);
    }


    public boolean isSocialActionbarImageEnabled()
    {
        return getBoolean(AP_PREF_053, getBooleanRes(FeatureToggleIds.AP_SOCIAL_ACTIONBAR_IMAGE_ENABLED));
    }

    public boolean isIncludeOfficialNews()
    {
        return getBoolean(AP_PREF_054, getBooleanRes(FeatureToggleIds.AP_INCLUDE_OFFICIAL_NEWS));
    }

    public boolean isSocialListHeaderEnabled()
    {
        return getBoolean(AP_PREF_055, getBooleanRes(FeatureToggleIds.AP_SOCIAL_LIST_HEADER_ENABLED));
    }

    public boolean isLocalizedPackage()
    {
        return getBoolean(AP_PREF_058, getBooleanRes(FeatureToggleIds.AP_LOCALIZED_PACKAGE));
    }

    // Each option's order comes only from an integer resource. WHEN and WHERE have no case, so
    // they return Integer.MAX_VALUE, as would a constant added later without a case. A null option
    // throws NullPointerException when the switch evaluates it.
    public int getLineupSortOrder(LineupSortOption option) {

        switch(option) {

            case MY_SCHEDULE:
                return getIntegerRes(IntegerResources.AP_LINEUP_SORT_MY_SCHEDULE);

            case LINEUP:
                return getIntegerRes(IntegerResources.AP_LINEUP_SORT_LINEUP);

            case TIMES:
                return getIntegerRes(IntegerResources.AP_LINEUP_SORT_TIMES);

            case STAGES:
                return getIntegerRes(IntegerResources.AP_LINEUP_SORT_STAGES);

            case WHATS_HOT:
                return getIntegerRes(IntegerResources.AP_LINEUP_SORT_WHATS_HOT);

            case PARTNERS:
                return getIntegerRes(IntegerResources.AP_LINEUP_SORT_PARTNERS);

            case TYPES:
                return getIntegerRes(IntegerResources.AP_LINEUP_SORT_TYPES);

            default:
                return Integer.MAX_VALUE;
        }
    }

    // Stores "", which the toggle methods split into a list holding one empty string.
    public void clearPrimaryIdList() {
        setPrimaryIdList("");
    }

    public void clearSecondaryIdList() {
        setSecondaryIdList("");
    }

    // Only the secondary list is searched. An id found there loses its first occurrence, since
    // ArrayList.remove drops one match, and the primary list is left untouched. Otherwise the id
    // is appended to the primary list. Example with primary "1" and secondary "2,5":
    // togglePrimaryId("5") writes back a secondary list of ["2"], while togglePrimaryId("7")
    // passes ["1","7"] to DateFormatter.join for AP_PREF_001.
    public void togglePrimaryId(String id) {
        // split(",") on "" returns one empty string, so an empty stored list starts as [""], not
        // as an empty list.
        ArrayList<String> primaryList = new ArrayList<>(Arrays.asList(getPrimaryIdList().split(",")));
        ArrayList<String> secondaryList = new ArrayList<>(Arrays.asList(getSecondaryIdList().split(",")));

        // if secondary contains id, remove it from secondary, else add it to primary
        if (!secondaryList.remove(id)) {
            primaryList.add(id);
            setPrimaryIdList(DateFormatter.join(primaryList));
        }
        else {
            setSecondaryIdList(DateFormatter.join(secondaryList));
        }
    }

    // Mirror of togglePrimaryId. Only the list that changed is written back, so the other key
    // keeps its stored string exactly.
    public void toggleSecondaryId(String id) {
        ArrayList<String> primaryList = new ArrayList<>(Arrays.asList(getPrimaryIdList().split(",")));
        ArrayList<String> secondaryList = new ArrayList<>(Arrays.asList(getSecondaryIdList().split(",")));

        // if primary contains id, remove it from primary, else add it to secondary
        if (!primaryList.remove(id)) {
            secondaryList.add(id);
            setSecondaryIdList(DateFormatter.join(secondaryList));
        }
        else {
            setPrimaryIdList(DateFormatter.join(primaryList));
        }
    }

    // The raw comma-delimited string, "" when unset; the toggle methods split it on commas.
    public String getPrimaryIdList() {
        return getString(AP_PREF_001, "");
    }

    public String getSecondaryIdList() {
        return getString(AP_PREF_002, "");
    }

    // This setter and setSecondaryIdList are private, so other classes change the lists only
    // through the clear and toggle methods.
    private void setPrimaryIdList(String idListCommaSeparated) {
        putString(AP_PREF_001, idListCommaSeparated);
    }

    private void setSecondaryIdList(String idListCommaSeparated) {
        putString(AP_PREF_002, idListCommaSeparated);
    }

    // Defaults to true until invalidateData stores false.
    public boolean useBundledPackage() {
        return getBoolean(AP_PREF_015, true);
    }
    public void invalidateData() {
        putBoolean(AP_PREF_015, false);
    }

    // Sets AP_PREF_015 back to true, undoing invalidateData, so useBundledPackage reports true
    // again.
    public void setPref015() {
        putBoolean(AP_PREF_015, true);
    }

    // Stores the wall-clock time from System.currentTimeMillis under AP_PREF_016. It synchronizes
    // on this instance like the scroll methods.
    public synchronized void onCoreDataLoadStarted() {
        putLong(AP_PREF_016, System.currentTimeMillis());
    }

    public boolean isGeofenceTestMode() {
        return getBoolean(AP_PREF_048, getBooleanRes(FeatureToggleIds.AP_GEOFENCE_TEST_MODE));
    }

    public boolean setGeofenceTestMode(boolean isTestMode) {
        return putBoolean(AP_PREF_048, isTestMode);
    }

    // No getter for AP_PREF_056 is declared in this class.
    public void setPref056(long value) {
        putLong(AP_PREF_056, value);
    }

    public long getPresenceApiExpositionId() {
        return getIntegerRes(IntegerResources.AP_PRESENCE_API_EXPOSITION_ID);
    }


    public String getSponsorWebUrl() {
        return getString(AP_PREF_071, getStringRes(StringRes.AP_SPONSOR_WEB_URL));
    }

    public void setSponsorWebUrl(String webUrl) {
        putString(AP_PREF_071, webUrl);
    }

    // The scan timing values are plain ints with hard-coded defaults, not resource defaults: 1100,
    // 30000, 1001, 100, and 50 for region exit. Nothing here checks their range.
    public void setBackgroundScanPeriod(int period) {
        putInt(AP_PREF_076, period);
    }
    public int getBackgroundScanPeriod() {
        return getInt(AP_PREF_076, 1100);
    }

    public void setBackgroundScanBetweenPeriod(int period) {
        putInt(AP_PREF_077, period);
    }
    public int getBackgroundScanBetweenPeriod() {
        return getInt(AP_PREF_077, 30000);
    }

    public void setForegroundScanPeriod(int period) {
        putInt(AP_PREF_078, period);
    }
    public int getForegroundScanPeriod() {
        return getInt(AP_PREF_078, 1001);
    }

    public void setForegroundScanBetweenPeriod(int period) {
        putInt(AP_PREF_079, period);
    }
    public int getForegroundScanBetweenPeriod() {
        return getInt(AP_PREF_079, 100);
    }

    public void setRegionExitPeriod(int period) {
        putInt(AP_PREF_87, period);
    }

    public int getRegionExitPeriod() {
        return getInt(AP_PREF_87, 50);
    }


    public void setFestApiBaseUrl(String url) {
        putString(AP_PREF_83, url);
    }

    // The base URL getters default to "", not null, so an unset URL shows up as an empty string.
    public String getFestApiBaseUrl() {
        return getString(AP_PREF_83, "");
    }

    public void setBaseTimelineUrl(String url) {
        putString(AP_PREF_84, url);
    }

    public String getBaseTimelineUrl() {
        return getString(AP_PREF_84, "");
    }

    public void setBaseTimelineShareUrl(String url) {
        putString(AP_PREF_85, url);
    }

    public String getBaseTimelineShareUrl() {
        return getString(AP_PREF_85, "");
    }

    public void setProjectDomainUrl(String url) {
        putString(AP_PREF_86, url);
    }

    public String getProjectDomainUrl() {
        return getString(AP_PREF_86, "");
    }

    // Writes AP_PREF_80. AP_PREF_065, which getPref080 falls back to, has no setter in this class,
    // and once AP_PREF_80 is stored the fallback is no longer read.
    public void setPref080(boolean status) {
        putBoolean(AP_PREF_80, status);
    }

    public boolean getPref080(){
        // falls back to AP_PREF_065 when AP_PREF_80 is not set
        return getBoolean(AP_PREF_80, getBoolean(AP_PREF_065, false));
    }

    public void setPref081(String id) {
        putString(AP_PREF_81, id);
    }

    public String getPref081() {
        return getString(AP_PREF_81, "");
    }

    // Writes AP_PREF_82, the key isPref082 reads further down.
    public void setPref082(boolean status) {
        putBoolean(AP_PREF_82, status);
    }

    public boolean isSortStagesAlphabetically() {
        return getBoolean(AP_SORT_STAGES_ALPHABETICALLY, getBooleanRes(FeatureToggleIds.AP_SORT_STAGES_ALPHABETICALLY));

    }

    // ////////////////////////////////////////////// //
    // Garmevel API Prefs
    // ////////////////////////////////////////////// //

    public void setGarmevelNotificationsEnabled(boolean value) {
        putBoolean(AP_USER_ENABLED_GARMEVEL_NOTIFICATIONS, value);
    }

    // Defaults to false with no resource default. Unlike the framework getters, it has no
    // debug-build override.
    public boolean isGarmevelNotificationsEnabled() {
        return getBoolean(AP_USER_ENABLED_GARMEVEL_NOTIFICATIONS, false);
    }

    public void setGarmevelApiKey(String key) {
        putString(AP_GARMEVEL_API_KEY, key);
    }

    // Debug builds ignore any key stored by setGarmevelApiKey and always use the resource default.
    public String getGarmevelApiKey() {
        return PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_IS_DEBUG_BUILD) ? getStringRes(StringRes.AP_GARMEVEL_API_DEFAULT_KEY) : getString(AP_GARMEVEL_API_KEY, getStringRes(StringRes.AP_GARMEVEL_API_DEFAULT_KEY));
    }

    // debug builds always use the resource value
    public boolean isGarmevelFrameworkUsesPresence() {
        return PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_IS_DEBUG_BUILD) ? getBooleanRes(FeatureToggleIds.AP_GARMEVEL_FRAMEWORK_USES_PRESENCE) : getBoolean(AP_GARMEVEL_FRAMEWORK_USES_PRESENCE_FRAMEWORK, getBooleanRes(FeatureToggleIds.AP_GARMEVEL_FRAMEWORK_USES_PRESENCE));
    }

    public boolean setGarmevelFrameworkUsesPresenceFramework(boolean value) {
        return putBoolean(AP_GARMEVEL_FRAMEWORK_USES_PRESENCE_FRAMEWORK, value);
    }

    public boolean isGarmevelFrameworkEnabled() {
        if(PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_IS_DEBUG_BUILD)) {
            new StringBuilder("Returning from debug section of AppPreference method. Garmevel Framework Enabled: ")
                    .append(getBooleanRes(FeatureToggleIds.AP_GARMEVEL_FRAMEWORK_ENABLED));
            // debug builds ignore the stored value
            return getBooleanRes(FeatureToggleIds.AP_GARMEVEL_FRAMEWORK_ENABLED);
        }
        // Outside debug builds, a value stored by setGarmevelFrameworkEnabled overrides the
        // resource flag.
        return getBoolean(AP_GARMEVEL_FRAMEWORK_ENABLED, getBooleanRes(FeatureToggleIds.AP_GARMEVEL_FRAMEWORK_ENABLED));
    }

    public boolean setGarmevelFrameworkEnabled(boolean value) { return putBoolean(AP_GARMEVEL_FRAMEWORK_ENABLED, value); }

    // Defaults to true, with neither a resource fallback nor a debug override.
    public boolean isGarmevelFrameworkBackgroundEnabled() {
        return getBoolean(AP_GARMEVEL_FRAMEWORK_BACKGROUND_ENABLED, true);
    }

    public boolean setGarmevelFrameworkBackgroundEnabled(boolean value) { return putBoolean(AP_GARMEVEL_FRAMEWORK_BACKGROUND_ENABLED, value); }
    public boolean isPref082() {
        return getBoolean(AP_PREF_82, false);
    }

    public void setPref088(boolean status) {
        putBoolean(AP_PREF_88, status);
    }

    public boolean isPref088() {
        return getBoolean(AP_PREF_88, false);
    }

    public void setPref089(String id) {
        putString(AP_PREF_89, id);
    }

    public String getPref089() {
        return getString(AP_PREF_89, "");
    }

    public void setScheduleSyncUsername(String username) {
        putString(AP_PREF_90, username);
    }

    // Returns null when unset, unlike the URL getters, which default to "".
    public String getScheduleSyncUsername() {
        return getString(AP_PREF_90, null);
    }

    // Static, so it needs AppContextHolder.context set but no AppPreferences instance. It writes
    // through a SecurePreferences rather than this instance's put methods, and getScheduleSyncPassword reads the
    // same plain AP_PREF_91 key the same way.
    public static void setScheduleSyncPassword(String password) {
        SecurePreferences store = new SecurePreferences(AppContextHolder.context);
        SharedPreferences.Editor editor = store.edit();
        editor.putString(AP_PREF_91, password);
        // commit writes synchronously and blocks the calling thread. Its boolean result is
        // dropped, so the caller cannot tell whether the write succeeded.
        editor.commit();
    }

    public static String getScheduleSyncPassword() {
        SecurePreferences pref = new SecurePreferences(AppContextHolder.context);
        // Returns null when no password has been stored.
        return pref.getString(AP_PREF_91, null);
    }

    public void setPref092(boolean allowed) {
        putBoolean(AP_PREF_92, allowed);
    }

    public boolean isPref092() {
        return getBoolean(AP_PREF_92, false);
    }

    protected static final String AP_ONSITE_ENABLED = "AP_ONSITE_ENABLED";

    // On-site (beacon and geofence) notifications, off until the user turns them on.
    public void setOnSiteEnabled(boolean enabled) {
        putBoolean(AP_ONSITE_ENABLED, enabled);
    }

    public boolean isOnSiteEnabled() {
        return getBoolean(AP_ONSITE_ENABLED, false);
    }

    protected static final String AP_NEWSLETTER_REGISTERED = "AP_NEWSLETTER_REGISTERED";
    protected static final String AP_TIMELINE_ENABLED = "AP_TIMELINE_ENABLED";
    protected static final String AP_TIMELINE_OPTED_IN = "AP_TIMELINE_OPTED_IN";

    public void setNewsletterRegistered(boolean registered) {
        putBoolean(AP_NEWSLETTER_REGISTERED, registered);
    }

    public boolean isNewsletterRegistered() {
        return getBoolean(AP_NEWSLETTER_REGISTERED, false);
    }

    public void setTimelineEnabled(boolean enabled) {
        putBoolean(AP_TIMELINE_ENABLED, enabled);
    }

    public boolean isTimelineEnabled() {
        return getBoolean(AP_TIMELINE_ENABLED, false);
    }

    // No getter for AP_TIMELINE_OPTED_IN is declared in this class.
    public void setTimelineOptedIn(boolean optedIn) {
        putBoolean(AP_TIMELINE_OPTED_IN, optedIn);
    }

    // Sharing from the radio history.
    public boolean isSharingEnabled() {
        // Read from a resource only, so no stored key can change it at run time.
        return getBooleanRes(FeatureToggleIds.AP_RADIO_SHARING_ENABLED);
    }

    public void setShowScheduleCounts(boolean show){
        putBoolean(AP_SHOW_SCHEDULE_COUNTS,show);
    }

    public boolean isShowScheduleCounts() {
        return getBoolean(AP_SHOW_SCHEDULE_COUNTS, false);
    }

    public void setKruxEnabled(boolean enabled) {
        putBoolean(AP_KRUX_ENABLED, enabled);
    }

    public boolean isKruxEnabled() {
        return getBoolean(AP_KRUX_ENABLED, false);
    }

    public void setKruxFestivalName(String name) {
        putString(AP_KRUX_FESTIVAL_NAME, name);
    }

    // Returns null when unset, as getKruxConfigId does.
    public String getKruxFestivalName() {
        return getString(AP_KRUX_FESTIVAL_NAME, null);
    }

    public void setKruxConfigId(String configId) {
        putString(AP_KRUX_CONFIG_ID, configId);
    }

    public String getKruxConfigId() {
        return getString(AP_KRUX_CONFIG_ID, null);
    }

    protected static final String AP_SHOW_LIVESTORY_ONBOARDING = "AP_SHOW_LIVESTORY_ONBOARDING";

    // No getter for AP_SHOW_LIVESTORY_ONBOARDING is declared in this class.
    public void setShowLivestoryOnboarding(boolean show){
        putBoolean(AP_SHOW_LIVESTORY_ONBOARDING, show);
    }

    // Settings of the core data package (settings2) without a getter of their own here.
    protected static final String AP_COUNTDOWN = "AP_COUNTDOWN";
    protected static final String AP_FESTIVAL_LOCATION = "AP_FESTIVAL_LOCATION";
    protected static final String AP_DEFAULT_TIMEZONE = "AP_DEFAULT_TIMEZONE";
    protected static final String AP_SHOW_SPLASH_VIEW = "AP_SHOW_SPLASH_VIEW";
    protected static final String AP_STAGE_ID = "AP_STAGE_ID";
    protected static final String AP_ACCENT_COLOR = "AP_ACCENT_COLOR";
    protected static final String AP_USE_MASTER_APP_NEWS = "AP_USE_MASTER_APP_NEWS";
    protected static final String AP_DISCOVER_STAGE_ID = "AP_DISCOVER_STAGE_ID";
    protected static final String AP_TBD_EVENTS_ENABLED = "AP_TBD_EVENTS_ENABLED";
    protected static final String AP_STREAM_INFO_URL = "AP_STREAM_INFO_URL";

    // getDiscoverExpiryTime reads back this same AP_COUNTDOWN key under a different name.
    public void setCountdown(Long time) {
        putLong(AP_COUNTDOWN, time);
    }

    /**
     * The countdown's end, in seconds; 0 when the package sets none.
     */
    public long getDiscoverExpiryTime() {
        return getLong(AP_COUNTDOWN, 0L);
    }

    public void setFestivalLocation(String location) {
        putString(AP_FESTIVAL_LOCATION, location);
    }

    // Reads the key setFestivalLocation writes and returns "" when it is unset.
    public String getCityName() {
        return getString(AP_FESTIVAL_LOCATION, "");
    }

    // getTimeZone reads AP_PREF_061, not this key.
    public void setDefaultTimeZone(String timeZoneId) {
        putString(AP_DEFAULT_TIMEZONE, timeZoneId);
    }

    public void setShowSplashView(Boolean show) {
        putBoolean(AP_SHOW_SPLASH_VIEW, show);
    }

    public void setStageId(Long stageId) {
        putLong(AP_STAGE_ID, stageId);
    }

    // getThemeColor reads AP_PREF_023, from setFestColorHex, not this accent key.
    public void setAccentColor(String colorHex) {
        putString(AP_ACCENT_COLOR, colorHex);
    }

    public void setUseMasterAppNews(Boolean useMasterAppNews) {
        putBoolean(AP_USE_MASTER_APP_NEWS, useMasterAppNews);
    }

    // News and feeds come from the master app's package in the global database.
    public boolean useGlobalDatabase() {
        return getBoolean(AP_USE_MASTER_APP_NEWS, false);
    }

    public void setDiscoverStageId(Long stageId) {
        putLong(AP_DISCOVER_STAGE_ID, stageId);
    }

    public void setTbdEventsEnabled(Boolean enabled) {
        putBoolean(AP_TBD_EVENTS_ENABLED, enabled);
    }

    // Event times are shown as "TBD" while the package says they are not set yet.
    public boolean areTimesTbd() {
        return getBoolean(AP_TBD_EVENTS_ENABLED, false);
    }

    // getRadioStreamUrl reads AP_PREF_007, not this key.
    public void setStreamInfoUrl(String url) {
        putString(AP_STREAM_INFO_URL, url);
    }

    // Whether the user's Facebook account is connected to the festival account.
    public void setFacebookConnected(boolean connected) {
        // Writes the literal key "AP_FACEBOOK_CONNECTED"; no constant or getter for it is declared
        // here.
        putBoolean("AP_FACEBOOK_CONNECTED", connected);
    }

    // ETag of the last presence configuration, sent back so an unchanged one is answered with 304.
    public String getEtag() {
        // Returns "" rather than null when nothing is stored. This method and setEtag spell the
        // literal key separately, so the two must change together.
        return getString("AP_PRESENCE_ETAG", "");
    }

    public void setEtag(String etag) {
        putString("AP_PRESENCE_ETAG", etag);
    }

    // Private. In this class, AP_OPENED_FROM_NOTIFICATION, AP_DATE_LABELS and AP_UNIQUE_STAGES are
    // only read, and AP_LAST_SYNC_TIME is only written. Each read-only flag stays false unless its
    // key is stored.
    private static final String AP_EVENT_TYPE_POSITION = "AP_EVENT_TYPE_POSITION";
    private static final String AP_EVENT_TYPE_SPINNER_OPEN = "AP_EVENT_TYPE_SPINNER_OPEN";
    private static final String AP_OPENED_FROM_NOTIFICATION = "AP_OPENED_FROM_NOTIFICATION";
    private static final String AP_LAST_SYNC_TIME = "AP_LAST_SYNC_TIME";
    private static final String AP_DATE_LABELS = "AP_DATE_LABELS";
    private static final String AP_UNIQUE_STAGES = "AP_UNIQUE_STAGES";

    // The event type list's spinner position, 0 when nothing is stored.
    public synchronized int getSelectedEventTypePosition() {
        return getInt(AP_EVENT_TYPE_POSITION, 0);
    }

    public synchronized void setSelectedEventTypePosition(int position) {
        putInt(AP_EVENT_TYPE_POSITION, position);
    }

    // Defaults to true until markEventTypeSelected writes false, as the day spinner does.
    public boolean hasNotificationClick() {
        return getBoolean(AP_EVENT_TYPE_SPINNER_OPEN, true);
    }

    public boolean markEventTypeSelected() {
        return putBoolean(AP_EVENT_TYPE_SPINNER_OPEN, false);
    }

    public boolean isOpenedFromNotification() {
        return getBoolean(AP_OPENED_FROM_NOTIFICATION, false);
    }

    // Time of the last successful schedule sync, in milliseconds.
    public void updateLastSyncTime() {
        putLong(AP_LAST_SYNC_TIME, System.currentTimeMillis());
    }

    // Day spinner labels read like "SAT 07/30" instead of a weekday name.
    public boolean useDateLabels() {
        return getBoolean(AP_DATE_LABELS, false);
    }

    // The stages tab lists each stage name once.
    public boolean useUniqueStages() {
        return getBoolean(AP_UNIQUE_STAGES, false);
    }

}
