/*
 * Collects named int constants under headers for AP, the profile, social, lineup, news and other
 * sort keys, Discover, GP and SP, plus a final unheaded group, so other code can refer to each by
 * name instead of by number. Every field is public static final with a literal initializer. That
 * makes each one a compile-time constant that javac copies into every class reading it, so a
 * changed value reaches a reader only after that reader is recompiled. The class has no methods
 * and no mutable state, so no call order applies.
 */
package com.bridania.master;

/**
 * Resource IDs of the integers defined in res/values.
 */
public final class IntegerResources {
    // AP
    public static final int AP_STAGE_ID = 2131558457;
    /**
     * Declaration order is not numeric order: this field is 2131558459, while AP_TYPE_ID_NEWS_FEED
     * on the next line is 2131558458, so a field's value cannot be inferred from its position
     * among its neighbours.
     */
    public static final int AP_TYPE_ID_ONSITE_FEED = 2131558459;
    public static final int AP_TYPE_ID_NEWS_FEED = 2131558458;
    public static final int AP_TYPE_ID_PUSH_FEED = 2131558460;
    public static final int AP_DISCOVER_STAGE_ID = 2131558411;
    public static final int AP_EAT_DRINK_INDEX = 2131558412;
    public static final int AP_DISCOVER_POI_CATEGORY_ID = 2131558410;
    public static final int AP_POI_FAVORITE_ORDER = 2131558429;
    public static final int AP_SCAVENGER_SCANS_TO_WIN = 2131558444;
    public static final int AP_SPLASH_DISPLAY_LENGTH = 2131558456;
        public static final int AP_FEST_FEED = 2131558413;
        public static final int AP_CONTEST_AGE_REQUIREMENT = 2131558402;
        public static final int AP_TYPE_ID_WHATS_HOT_PIN = 2131558461;
        public static final int AP_DEFAULT_MAP_ID = 2131558403;

        // Profile sort order
        public static final int AP_PROFILE_POI_SORT_ABOUT = 2131558437;
        /**
         * Each profile kind (POI, artist, parking and stage) has its own ABOUT and SHARE key, so
         * editing one kind's value leaves the others unchanged; only POI carries MENU and REVIEWS,
         * while the other three carry SCHEDULE instead.
         */
        public static final int AP_PROFILE_POI_SORT_MENU = 2131558438;
        public static final int AP_PROFILE_POI_SORT_REVIEWS = 2131558439;
        public static final int AP_PROFILE_POI_SORT_SHARE = 2131558440;

        public static final int AP_PROFILE_ARTIST_SORT_ABOUT = 2131558431;
        public static final int AP_PROFILE_ARTIST_SORT_SCHEDULE = 2131558432;
        public static final int AP_PROFILE_ARTIST_SORT_SHARE = 2131558433;

        public static final int AP_PROFILE_PARKING_SORT_ABOUT = 2131558434;
        public static final int AP_PROFILE_PARKING_SORT_SCHEDULE = 2131558435;
        public static final int AP_PROFILE_PARKING_SORT_SHARE = 2131558436;

        public static final int AP_PROFILE_STAGE_SORT_ABOUT = 2131558441;
        public static final int AP_PROFILE_STAGE_SORT_SCHEDULE = 2131558442;
        public static final int AP_PROFILE_STAGE_SORT_SHARE = 2131558443;

        // Social sort order
        public static final int AP_SOCIAL_SORT_SOCIAL = 2131558453;
        /**
         * The eleven social keys span 2131558445 to 2131558455, and their numeric order, with FAQ
         * lowest and WEBVIEW highest, does not follow the order in which they are declared.
         */
        public static final int AP_SOCIAL_SORT_NEWS = 2131558448;
        public static final int AP_SOCIAL_SORT_SETTINGS = 2131558452;
        public static final int AP_SOCIAL_SORT_STORE = 2131558454;
        public static final int AP_SOCIAL_SORT_NOTIFICATIONS = 2131558450;
        public static final int AP_SOCIAL_SORT_FAQ = 2131558445;
        public static final int AP_SOCIAL_SORT_NEWSLETTER = 2131558449;
        public static final int AP_SOCIAL_SORT_PHOTO = 2131558451;
        public static final int AP_SOCIAL_SORT_WEBVIEW = 2131558455;
        public static final int AP_SOCIAL_SORT_FORUM = 2131558446;
        public static final int AP_SOCIAL_SORT_GROUPME = 2131558447;

        // Lineup sort order
        public static final int AP_LINEUP_SORT_LINEUP = 2131558414;
        /**
         * The seven lineup keys run from 2131558414 to 2131558420, with AP_LINEUP_SORT_LINEUP the
         * lowest and AP_LINEUP_SORT_WHATS_HOT the highest.
         */
        public static final int AP_LINEUP_SORT_TYPES = 2131558419;
        public static final int AP_LINEUP_SORT_STAGES = 2131558417;
        public static final int AP_LINEUP_SORT_MY_SCHEDULE = 2131558415;
        public static final int AP_LINEUP_SORT_TIMES = 2131558418;
        public static final int AP_LINEUP_SORT_PARTNERS = 2131558416;
        public static final int AP_LINEUP_SORT_WHATS_HOT = 2131558420;

        // News sort order
        public static final int AP_NEWS_SORT_NEWS = 2131558424;
        /**
         * The four news keys take 2131558422 to 2131558425, directly after the single
         * AP_MY_MENU_SORT_ORDER key at 2131558421.
         */
        public static final int AP_NEWS_SORT_FACEBOOK = 2131558422;
        public static final int AP_NEWS_SORT_TWITTER = 2131558425;
        public static final int AP_NEWS_SORT_INSTAGRAM = 2131558423;

        // My menu sort order
        public static final int AP_MY_MENU_SORT_ORDER = 2131558421;

        // PhotoBingo
        public static final int AP_PHOTOBING_PRIZES_MODE = 2131558427;
        public static final int AP_PHOTO_BINGO_OFFICIAL_RULES_MODE = 2131558428;

        // Presence API
        public static final int AP_PRESENCE_API_EXPOSITION_ID = 2131558430;

        // Now and Next speed
        public static final int AP_NOW_AND_NEXT_SPEED = 2131558426;

        /**
         * At 2131558462 and 2131558463, these two are the highest-valued constants with the AP_
         * prefix.
         */
        public static final int AP_VIDEO_CLIENT_MODE = 2131558462;
        public static final int AP_WATCH_LISTEN_MODE = 2131558463;

    /**
     * Discover Integers
     */
    public static final int discover_items_per_page_featured_artists =
            2131558492;
    /**
     * Each of the nine Discover sections has a per-page constant here, valued 2131558491 to
     * 2131558499, and a sort-order constant below with the same suffix, valued 2131558500 to
     * 2131558508.
     */
    public static final int discover_items_per_page_featured_artist_poi =
            2131558491;
    public static final int discover_items_per_page_featured_events =
            2131558493;
    public static final int discover_items_per_page_featured_pois =
            2131558494;
    public static final int discover_items_per_page_highest_rated_vendors =
            2131558495;
    public static final int discover_items_per_page_lineup =
            2131558496;
    public static final int discover_items_per_page_most_liked =
            2131558497;
    public static final int discover_items_per_page_most_scheduled =
            2131558498;
    public static final int discover_items_per_page_poi_categories =
            2131558499;
    /**
     * discover_tab_text_padding belongs to neither the per-page nor the sort-order pairs; its
     * value 2131558509 directly follows the last sort-order constant.
     */
    public static final int discover_tab_text_padding = 2131558509;

    public static final int discover_sort_order_featured_artists =
            2131558501;
    public static final int discover_sort_order_featured_artist_poi =
            2131558500;
    public static final int discover_sort_order_featured_events =
            2131558502;
    public static final int discover_sort_order_featured_pois =
            2131558503;
    public static final int discover_sort_order_highest_rated_vendors =
            2131558504;
    public static final int discover_sort_order_lineup =
            2131558505;
    public static final int discover_sort_order_most_liked =
            2131558506;
    public static final int discover_sort_order_most_scheduled =
            2131558507;
    public static final int discover_sort_order_poi_categories =
            2131558508;

    /**
     * The minimum and default items-per-category constants and the four margin constants together
     * fill 2131558404 to 2131558409; the margins are numbered BOTTOM, LEFT, RIGHT, TOP, which
     * differs from the order declared below.
     */
    public static final int AP_DISCOVER_MIN_ITEMS_PER_CATEGORY =
            2131558409;
    public static final int AP_DISCOVER_ITEMS_PER_CATEGORY =
            2131558404;
    public static final int AP_DISCOVER_ITEM_MARGIN_BOTTOM =
            2131558405;
    public static final int AP_DISCOVER_ITEM_MARGIN_LEFT = 2131558406;
    public static final int AP_DISCOVER_ITEM_MARGIN_TOP = 2131558408;
    public static final int AP_DISCOVER_ITEM_MARGIN_RIGHT = 2131558407;

    /**
     * GP
     */
    public static final int GP_LAUNCH_MODE = 2131558478;
    public static final int GP_LINEUP_SYNC_MODE = 2131558479;
    public static final int GP_MENU_MODE = 2131558480;
    public static final int GP_RADIO_CLIENT_MODE = 2131558481;
    public static final int GP_RADIO_PARSE_MODE = 2131558482;
    public static final int GP_SERVER_MODE = 2131558484;
    public static final int GP_STORE_DISPLAY_MODE = 2131558485;
    /**
     * grid_view_minute_scale is declared under the GP header but has no GP_ prefix, and its value
     * 2131558512 lies outside the GP range of 2131558464 to 2131558485.
     */
    public static final int grid_view_minute_scale = 2131558512;

    public static final int GP_APP_ID = 2131558465;
    public static final int GP_APP_MODE = 2131558466;
    public static final int GP_APP_DEVICE_TYPE_ID = 2131558464;
    /**
     * Six weight constants, one per named action, sit beside three thresholds counting days,
     * events and uses before a prompt; each is its own key, so changing one leaves the others
     * alone.
     */
    public static final int GP_APP_RATING_LIKE_ARTIST_EVENT_WEIGHT =
            2131558470;
    public static final int GP_APP_RATING_ADD_EVENT_EVENT_WEIGHT =
            2131558467;
    public static final int GP_APP_RATING_VIEW_NEWS_EVENT_WEIGHTT =
            2131558475;
    public static final int GP_APP_RATING_VIEW_MAP_EVENT_WEIGHT =
            2131558473;
    public static final int GP_APP_RATING_VIEW_LINEUP_EVENT_WEIGHT =
            2131558472;
    public static final int GP_APP_RATING_VIEW_MY_SCHEDULE_EVENT_WEIGHT =
            2131558474;
    public static final int GP_APP_RATING_VIEW_POI_EVENT_WEIGHT =
            2131558476;
    public static final int GP_APP_RATING_DAYS_UNTIL_PROMPT =
            2131558468;
    public static final int GP_APP_RATING_EVENTS_UNTIL_PROMPT =
            2131558469;
    public static final int GP_APP_RATING_USES_UNTIL_PROMPT =
            2131558471;
        public static final int GP_FEST_FEED = 2131558477;
        public static final int GP_REVIEW_IMAGE_MODE = 2131558483;

    /**
     * SP
     */
    public static final int SP_INITIAL_SOCIAL_MODE = 2131558486;


    /**
     * From here on the constants carry no AP_, GP_ or SP_ prefix; abc_max_action_buttons at
     * 2131558400 and design_snackbar_text_max_lines at 2131558401 are the two lowest values in the
     * class.
     */
    public static final int abc_config_activityDefaultDur = 2131558487;

    public static final int abc_config_activityShortDur = 2131558488;

    public static final int abc_max_action_buttons = 2131558400;

    public static final int bottom_sheet_slide_duration = 2131558489;

    public static final int cancel_button_image_alpha = 2131558490;


    public static final int design_snackbar_text_max_lines =
            2131558401;

    public static final int google_play_services_version = 2131558511;

    /**
     * At 2131558513 this is the highest value; the class covers 2131558400 to 2131558513 with only
     * 2131558510 unused, and no value appears twice, so no two names stand for the same number.
     */
    public static final int status_bar_notification_info_maxnum =
            2131558513;

}
