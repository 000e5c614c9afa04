/*
 * Gives names to int ids so that other code can refer to them by name instead of by raw number.
 * Each field is static final with a constant initializer, so Java copies the value into every
 * class that reads it. Changing a number here only reaches a caller once that caller is recompiled
 * as well. The class holds no other state and no methods. Fields are not declared in value order,
 * so a value should be looked up by name, not by position.
 */
package com.bridania.master;

// Resource ids of the app's boolean configuration values.
public final class FeatureToggleIds {
    /**
     * The GP_ fields hold the consecutive values from 2131361889 (GP_24_HOUR_TIME_ENABLED) to
     * 2131361932 (GP_V3_DISCOVER_ENABLED), ordered by name rather than by declaration. For
     * example, GP_ENABLE_V3_USER_ACCOUNT (2131361893) sits just after GP_APP_RATING_ENABLED
     * (2131361892). The uneven spacing before some equals signs has no effect on the values.
     */
    public static final int GP_ENABLE_V3_USER_ACCOUNT            = 2131361893;
    public static final int GP_SHOW_CELSIUS = 2131361925;
    public static final int GP_SHARING_LOCATION_ENABLED = 2131361923;
    public static final int GP_HOME_COUNTDOWN_ENABLED = 2131361903;
    public static final int GP_MAIN_MENU_NOW_PLAYING_ENABLED = 2131361911;
    public static final int GP_RETAIL_MY_MENU_ENABLED = 2131361920;
    public static final int GP_SPLASH_BASIC_MAP_UPDATE = 2131361927;
    public static final int GP_SLACKER_RADIO_SERVICE                  = 2131361926;
    public static final int GP_SHARING_SCHEDULE_ENABLED = 2131361924;
    public static final int GP_GRID_VIEW_DEFAULT = 2131361898;
    public static final int GP_LINEUP_KEEP_TABS_ENABLED = 2131361908;
    public static final int GP_RETAIL_HEADER_REVIEWS_ENABLED = 2131361919;
    public static final int GP_SCHEDULE_SHARE_ENABLED = 2131361922;
    public static final int GP_USE_LOCALIZED_PACKAGE  = 2131361931;
    public static final int GP_SYNC_MY_SCHEDULE_ENABLED = 2131361930;
    public static final int GP_HAS_CUSTOM_RATING_GRAPHICS = 2131361900;
    public static final int GP_HAS_SYNC_BANNER = 2131361902;
    public static final int GP_LINEUP_SYNC_PROMPT_ENABLED = 2131361910;
    public static final int GP_APP_RATING_ENABLED = 2131361892;
    public static final int GP_EXCLUDE_UNTYPED_EVENTS = 2131361896;
    public static final int GP_V3_DISCOVER_ENABLED          = 2131361932;
    /**
     * The MP_ fields run from 2131361933 (MP_DIRECTIONS_ENABLED) to 2131361944
     * (MP_TILT_GESTURE_ENABLED) in name order. MP_PINS_ENABLED_BY_DEFAULT (2131361939) comes
     * before MP_PIN_CADDY_SPONSER_ENABLED (2131361940) because 'S' sorts before '_' in character
     * order.
     */
    public static final int MP_PINS_ENABLED_BY_DEFAULT = 2131361939;
    public static final int MP_DIRECTIONS_ENABLED = 2131361933;
    public static final int MP_ROTATE_GESTURE_ENABLED = 2131361942;
    public static final int MP_TILT_GESTURE_ENABLED = 2131361944;
    public static final int MP_HYBRID_MAP_ENABLED = 2131361934;
    public static final int MP_MAP_BASIC_ENABLED = 2131361935;
    public static final int MP_MAP_EMPLOYEE_ENABLED = 2131361936;
    public static final int MP_MAP_PRO_ENABLED = 2131361937;
    /**
     * This AP_ field, like AP_RETAIL_INCLUDE_EXCLUDED_CATEGORIES below, is declared among the MP_
     * fields even though its value lies in the AP_ range. To find every field with a given prefix
     * you have to search the whole class.
     */
    public static final int AP_MAP_PRO_FEST_LOAD_PINS = 2131361840;
    public static final int MP_MAP_ROADTRIP_ENABLED = 2131361938;
    public static final int MP_REMOVE_EXCLUDED_POI_PINS = 2131361941;
    public static final int AP_RETAIL_INCLUDE_EXCLUDED_CATEGORIES = 2131361870;
    public static final int MP_PIN_CADDY_SPONSER_ENABLED = 2131361940;
    public static final int MP_SHOW_UNCATEGORIZED_TYPES = 2131361943;
    /**
     * POI_FAVORITING_ENABLED (2131361945) and POI_FAVORITING_TYPES_ENABLED (2131361946) follow
     * directly after the highest MP_ value, 2131361944.
     */
    public static final int POI_FAVORITING_ENABLED = 2131361945;
    public static final int POI_FAVORITING_TYPES_ENABLED = 2131361946;
    public static final int AP_DETAIL_LOCATION_TO_MAP = 2131361803;
    public static final int AP_SHOW_VENUE_MAP_PIN = 2131361878;
    public static final int AP_MULTI_LEVEL_MAP_ENABLED = 2131361842;
    public static final int AP_MULTI_LEVEL_MAP_PINS_ENABLED = 2131361843;
    public static final int AP_MENU_WEATHER_ENABLED = 2131361841;
    public static final int AP_MY_MENU_ENABLED = 2131361844;
    public static final int AP_MY_MENU_SHOW_DOLLAR_SIGN = 2131361845;
    public static final int GP_SPLASH_SHOW_ENABLED = 2131361928;
    public static final int GP_SPLASH_SPINNER_ENABLED = 2131361929;
    public static final int AP_PUSH_BACK_BUTTON_SPLASH = 2131361860;
    public static final int AP_DISCOVER_SPLASH_IMG_ENABLED = 2131361818;
    public static final int AP_DISCOVER_FEATURED_ARTISTS_AND_POIS_ENABLED = 2131361805;
    public static final int AP_DISCOVER_FEATURED_ARTIST_ENABLED = 2131361806;
    public static final int AP_DISCOVER_RANDOM_FEATURED_ARTIST = 2131361815;
    public static final int AP_DISCOVER_FEATURED_POIS_ENABLED = 2131361808;
    public static final int AP_DISCOVER_LINEUP_ENABLED = 2131361811;
    public static final int AP_DISCOVER_MOST_LIKED_ENABLED = 2131361812;
    public static final int AP_DISCOVER_MOST_SCHEDULED_ENABLED = 2131361813;
    public static final int AP_DISCOVER_POI_CATEGORIES_ENABLED = 2131361814;
    public static final int GP_IS_IN_TEST = 2131361906;
    public static final int AP_DISCOVER_SHUFFLE_ORDER = 2131361816;
    /**
     * These lower-case discover_ fields differ from the upper-case constants only in naming style;
     * Java treats them the same way. Callers refer to them by exact identifier, so renaming one
     * means updating every use.
     */
    public static final int discover_tab_text_all_caps = 2131361975;
    public static final int discover_disable_parallax_tab_background = 2131361965;
    public static final int discover_disable_parallax_header = 2131361964;
    public static final int AP_DISCOVER_FEATURED_ENABLED = 2131361807;
    public static final int AP_DISCOVER_HIGHEST_RATED_VENDORS_ENABLED = 2131361810;
    public static final int AP_DISCOVER_SINGLE_MODE_ENABLED = 2131361817;
    /**
     * The nine discover_auto_scroll_ fields take the consecutive values 2131361955 to 2131361963,
     * in the character order of their suffixes. For example, featured_artist_poi (2131361955)
     * comes before featured_artists (2131361956), because '_' sorts before 's'.
     */
    public static final int discover_auto_scroll_featured_artists = 2131361956;
    public static final int discover_auto_scroll_featured_artist_poi = 2131361955;
    public static final int discover_auto_scroll_featured_events = 2131361957;
    public static final int discover_auto_scroll_featured_pois = 2131361958;
    public static final int discover_auto_scroll_highest_rated_vendors = 2131361959;
    public static final int discover_auto_scroll_lineup = 2131361960;
    public static final int discover_auto_scroll_most_liked = 2131361961;
    public static final int discover_auto_scroll_most_scheduled = 2131361962;
    public static final int discover_auto_scroll_poi_categories = 2131361963;
    /**
     * The nine discover_show_rank_ fields cover the same nine suffixes at 2131361966 to
     * 2131361974. Together with the two disable_parallax fields (2131361964, 2131361965) and
     * discover_tab_text_all_caps (2131361975), the lower-case discover_ group fills every value
     * from 2131361955 to 2131361975 without a gap.
     */
    public static final int discover_show_rank_featured_artist_poi = 2131361966;
    public static final int discover_show_rank_featured_artists = 2131361967;
    public static final int discover_show_rank_featured_events = 2131361968;
    public static final int discover_show_rank_featured_pois = 2131361969;
    public static final int discover_show_rank_highest_rated_vendors = 2131361970;
    public static final int discover_show_rank_lineup = 2131361971;
    public static final int discover_show_rank_most_liked = 2131361972;
    public static final int discover_show_rank_most_scheduled = 2131361973;
    public static final int discover_show_rank_poi_categories = 2131361974;
    /**
     * The AP_ fields take values from 2131361797 up to 2131361888
     * (AP_USE_MULTI_ARTIST_DEFAULT_TXT), so the first GP_ value, 2131361889, follows directly
     * after them.
     */
    public static final int AP_SHOW_TYPES = 2131361877;
    public static final int AP_EVENT_REVIEWS_ENABLED = 2131361820;
    public static final int AP_EXCLUDE_MY_SCHEDULE_FROM_LINEUP = 2131361821;
    public static final int AP_PARTICIPANTS_SHOW_SPONSORS = 2131361850;
    public static final int AP_TIMES_SHOW_TODAY = 2131361887;
    public static final int AP_REMOVE_LINEUP = 2131361865;
    public static final int AP_SOCIAL_ACTIONBAR_IMAGE_ENABLED = 2131361879;
    public static final int AP_PROFILE_SHOW_GRADIENT = 2131361858;
    public static final int AP_INCLUDE_OFFICIAL_NEWS = 2131361834;
    public static final int AP_OVERRIDE_DISPATCH_ACTIONBAR_COLOR = 2131361849;
    public static final int AP_ALWAYS_SHOW_PARTICIPANT_NAMES = 2131361798;
    public static final int AP_SORT_STAGES_ALPHABETICALLY = 2131361882;
    public static final int AP_MY_SCHEDULE_GRID_DEFAULT_ON = 2131361847;
    public static final int AP_TIMES_GRID_DEFAULT_ON = 2131361886;
    public static final int AP_SOCIAL_LIST_HEADER_ENABLED = 2131361881;
    public static final int AP_HAS_PROFILE_ACTIONBAR_COLOR = 2131361829;
    public static final int AP_SOCIAL_DISABLED_IN_SOCIAL = 2131361880;
    public static final int AP_FAQ_DISABLED_IN_SOCIAL = 2131361822;
    public static final int AP_PROFILE_SHARE_ENABLED = 2131361857;
    public static final int AP_LIKES_ENABLED = 2131361835;
    public static final int GP_PROFILE_ACTIONBAR_FADE_ENABLED = 2131361915;
    public static final int GP_PROFILE_BIO_EXPANDED_ENABLED = 2131361916;
    public static final int GP_RETAIL_WHATS_HOT_ENABLED = 2131361921;
    public static final int AP_RADIO_SHARING_ENABLED = 2131361864;
    public static final int AP_RADIO_HISTORY_ENABLED = 2131361862;
    public static final int AP_PUSH_TAGS_ENABLED = 2131361861;
    public static final int AP_SHOW_SPONSOR_ACTIONBAR_MENU = 2131361875;
    public static final int AP_HAS_TICKET_DEEPLINK = 2131361830;
    public static final int AP_SHOW_TWITTER_HASH_IN_COUNTDOWN = 2131361876;
    public static final int AP_REMOVE_MY_SCHEDULE = 2131361866;
    public static final int GP_ONBOARDING_COMPLETE = 2131361913;
    public static final int GP_ONBOARDING_ENABLED = 2131361914;
    public static final int AP_HIDE_TICKETS_IN_COUNTDOWN = 2131361833;
    public static final int AP_HAS_BACKGROUND_AUDIO = 2131361828;
    public static final int AP_CUSTOM_SUB_TYPE_SORTING_ENABLED = 2131361802;
    public static final int AP_SHOW_SELECTED_DAY_EVENTS = 2131361872;
    public static final int AP_USE_MULTI_ARTIST_DEFAULT_TXT = 2131361888;
    public static final int AP_HIDE_LINEUP_FILTER = 2131361832;
    public static final int AP_PHOTOBING_HAS_PRIZES_CALLBACK = 2131361852;
    public static final int AP_PHOTO_SPINNER_MODE_ENABLED = 2131361853;
    public static final int AP_PHOTOBINGO_TWITTER_SHARE_ONLY = 2131361851;
    public static final int AP_LIMIT_TRIVIA = 2131361836;
    public static final int AP_NEWSLETTER_ENABLED = 2131361848;
    public static final int AP_FAQ_WEBVIEW_IN_SOCIAL = 2131361823;
    public static final int AP_FORUM_ENABLED = 2131361824;
    /**
     * The SP_ fields take 2131361947 to 2131361950 in name order. The next decimal-written value
     * in the class is 2131361955, the lowest discover_ id.
     */
    public static final int SP_MASS_RELEVANCE_ENABLED = 2131361949;
    public static final int SP_SOCIAL_TWITTER_SHOW_AT_NAME = 2131361950;
    public static final int SP_GROUP_ME_ENABLED = 2131361948;
    public static final int SP_FACEBOOK_CUSTOM_BTN_ENABLED            = 2131361947;
    public static final int AP_RADIO_HISTORY_PLAY_SEARCH = 2131361863;
    public static final int AP_HIDE_EVENT_TYPE_COLORING = 2131361831;
    public static final int AP_TICKET_LIST_VIEW_ENABLED = 2131361885;
    public static final int AP_MY_MENU_VENDORS_ENABLED = 2131361846;
    public static final int AP_SPONSORS_ENABLED = 2131361884;
    public static final int AP_APP_RATE_ENABLED = 2131361799;
    public static final int AP_SEPARATE_NEWS_AND_SOCIAL = 2131361871;
    public static final int AP_GRID_VIEW_ENABLED = 2131361827;
    public static final int GP_GRID_VIEW_ENABLED = 2131361899;
    public static final int GP_MY_SCHEDULE_SEPARATE = 2131361912;
    public static final int AP_LOCALIZED_PACKAGE = 2131361839;
    /**
     * APPETIZE_IS_USING_STAGE_API holds 2131361797 and sorts ahead of the AP_ names because 'P'
     * comes before '_' in character order.
     */
    public static final int APPETIZE_IS_USING_STAGE_API = 2131361797;
    public static final int AP_GEOFENCE_FRAMEWORK_ENABLED = 2131361825;
    public static final int AP_GEOFENCE_TEST_MODE = 2131361826;
    public static final int AP_GARMEVEL_FRAMEWORK_ENABLED = 2131361837;
    public static final int AP_GARMEVEL_FRAMEWORK_USES_PRESENCE = 2131361838;
    public static final int AP_PROXIMITY_FRAMEWORK_ENABLED = 2131361859;
    public static final int AP_BUY_TICKETS_LANDING_BTN = 2131361801;
    public static final int AP_DISCOVER_AUTO_SCROLL = 2131361804;
    public static final int GP_HAS_MAP_TUTORIALS_ENABLED = 2131361901;
    public static final int AP_POI_REVIEWS_ENABLED = 2131361856;
    public static final int AP_POI_DETAIL_ABOUT_SHOW_SUBTYPES = 2131361854;
    public static final int GP_RETAIL_CLICKABLE_HEADER = 2131361918;
    public static final int GP_LINEUP_LIST_TICKET_BTN_ENABLED = 2131361909;
    public static final int AP_REMOVE_REMINDER_STAGE_TEXT = 2131361867;
    public static final int GP_LINEUP_CLICKABLE_PARTNERS = 2131361907;
    public static final int AP_POI_HIDE_INSTAGRAM = 2131361855;
    public static final int AP_SOUNDCLOUD_SHOW_ARTIST_NAME = 2131361883;
    public static final int AP_SHOW_SOUNDCLOUD_DISCOVER = 2131361873;
    public static final int GP_ADD_TO_SCHEDULE_IN_ARTIST = 2131361891;
    public static final int GP_IMMEDIATE_UPDATE = 2131361904;
    public static final int AP_REMOVE_WHERE = 2131361869;
    public static final int AP_REMOVE_WHATS_HOT = 2131361868;
    public static final int GP_ENCRYPTED_SHARED_PREF = 2131361894;
    public static final int GP_ACTION_BAR_LOGO_ENABLED = 2131361890;
    public static final int GP_REQUIRES_LOGIN_FOR_SCHEDULE = 2131361917;
    public static final int AP_BEACON_FRAMEWORK_ENABLED = 2131361800;
    public static final int AP_SHOW_SPLASH_VIEW = 2131361874;
    public static final int GP_IS_DEBUG_BUILD = 2131361905;
    /**
     * These last GP_ fields are declared at the end but keep values inside the GP_ range. For
     * example, GP_24_HOUR_TIME_ENABLED (2131361889) is the lowest GP_ value.
     */
    public static final int GP_24_HOUR_TIME_ENABLED = 2131361889;
    public static final int GP_EVENTS_TICKETS_REMAINING = 2131361895;
    public static final int GP_FOREIGN_DATE_ORDER = 2131361897;


    /**
     * The hex literals below use the same numeric series as the decimal ones above. 0x7f0a0000
     * equals 2131361792, so the five fields here hold 2131361792 to 2131361796, just below
     * APPETIZE_IS_USING_STAGE_API's 2131361797.
     */
    public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f0a0001;
    public static final int abc_allow_stacked_button_bar = 0x7f0a0000;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f0a0002;
    public static final int abc_action_bar_embed_tabs = 0x7f0a0003;
    public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f0a0004;
    /**
     * 0x7f0a009f equals 2131361792 + 159 = 2131361951. These four fields therefore hold 2131361951
     * to 2131361954, the values between the top SP_ value (2131361950) and the bottom discover_
     * value (2131361955).
     */
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f0a00a1;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f0a009f;
    public static final int abc_config_closeDialogWhenTouchOutside = 0x7f0a00a0;
    /**
     * 0x7f0a00a2 is 2131361954, the last value before the discover_ series begins at 2131361955.
     */
    public static final int custom_font_bold = 0x7f0a00a2;
}
