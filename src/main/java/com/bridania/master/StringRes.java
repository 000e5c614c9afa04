package com.bridania.master;

/**
 * String resources, under the names the code uses.
 */
public final class StringRes {
    public static final int AP_CAMERA_FEST_EMAIL = R.string.AP_CAMERA_FEST_EMAIL;
    public static final int AP_DISCOVER_DEFAULT_IMG = R.string.AP_DISCOVER_DEFAULT_IMG;
    public static final int AP_FEST_TIMEZONE = R.string.AP_FEST_TIMEZONE;
    public static final int AP_GARMEVEL_API_DEFAULT_KEY = R.string.AP_GARMEVEL_API_DEFAULT_KEY;
    public static final int AP_RADIO_BANNER_URL = R.string.AP_RADIO_BANNER_URL;
    public static final int AP_RADIO_STREAM_URL = R.string.AP_RADIO_STREAM_URL;
    public static final int AP_SOCIAL_TITLE_FAQ = R.string.AP_SOCIAL_TITLE_FAQ;
    public static final int AP_SOUNDCLOUD_SECRET_TOKEN = R.string.AP_SOUNDCLOUD_SECRET_TOKEN;
    public static final int AP_SOUNDCLOUD_USERNAME = R.string.AP_SOUNDCLOUD_USERNAME;
    public static final int AP_SPONSOR_WEB_URL = R.string.AP_SPONSOR_WEB_URL;
    public static final int AP_URL_RETAIL_STORE = R.string.AP_URL_RETAIL_STORE;
    public static final int AP_URL_TICKET = R.string.AP_URL_TICKET;
    public static final int AP_USTREAM_TITLE = R.string.AP_USTREAM_TITLE;
    public static final int AP_USTREAM_URL = R.string.AP_USTREAM_URL;
    public static final int AP_WEATHER_TIMEZONE = R.string.AP_WEATHER_TIMEZONE;
    public static final int AP_WEB_TITLE1 = R.string.AP_WEB_TITLE1;
    public static final int AP_WEB_TITLE2 = R.string.AP_WEB_TITLE2;
    public static final int AP_WEB_URL1 = R.string.AP_WEB_URL1;
    public static final int AP_WEB_URL2 = R.string.AP_WEB_URL2;
    public static final int AP_YOUTUBE_TITLE = R.string.AP_YOUTUBE_TITLE;
    public static final int AP_YOUTUBE_URL = R.string.AP_YOUTUBE_URL;
    public static final int GP_APP_RATING_MESSAGE = R.string.GP_APP_RATING_MESSAGE;
    public static final int GP_DB_NAME_PREFIX_APP = R.string.GP_DB_NAME_PREFIX_APP;
    public static final int GP_DB_NAME_PREFIX_GLOBAL = R.string.GP_DB_NAME_PREFIX_GLOBAL;
    public static final int GP_DB_NAME_PREFIX_PROX = R.string.GP_DB_NAME_PREFIX_PROX;
    public static final int GP_DB_NAME_PREFIX_USER = R.string.GP_DB_NAME_PREFIX_USER;
    public static final int GP_FESTIVAL_NAME = R.string.GP_FESTIVAL_NAME;
    public static final int GP_PUSH_NOTIFICATION_PREFFIX = R.string.GP_PUSH_NOTIFICATION_PREFFIX;
    public static final int GP_SERVER_PROD = R.string.GP_SERVER_PROD;
    public static final int GP_SERVER_STAGE = R.string.GP_SERVER_STAGE;
    public static final int SP_FACEBOOK_NAME = R.string.SP_FACEBOOK_NAME;
    public static final int SP_FACEBOOK_SHARE_APP_NAMESPACE = R.string.SP_FACEBOOK_SHARE_APP_NAMESPACE;
    public static final int SP_KEYS_INSTAGRAM_ID = R.string.SP_KEYS_INSTAGRAM_ID;
    public static final int SP_KEYS_TWITTER_CONSUMER_KEY = R.string.SP_KEYS_TWITTER_CONSUMER_KEY;
    public static final int SP_KEYS_TWITTER_CONSUMER_SECRET = R.string.SP_KEYS_TWITTER_CONSUMER_SECRET;
    public static final int SP_TWITTER_AT_NAME = R.string.SP_TWITTER_AT_NAME;
    public static final int SP_TWITTER_HASH = R.string.SP_TWITTER_HASH;
    public static final int analytics_action_click = R.string.analytics_action_click;
    public static final int analytics_category_ui_action = R.string.analytics_category_ui_action;
    public static final int analytics_label_sponsor_image_touched = R.string.analytics_label_sponsor_image_touched;
    public static final int analytics_screen_video = R.string.analytics_screen_video;
    public static final int drawer_close = R.string.drawer_close;
    public static final int drawer_open = R.string.drawer_open;
    public static final int facebook_app_id = R.string.facebook_app_id;
    public static final int ga_trackingId = R.string.ga_trackingId;
    public static final int general_and = R.string.general_and;
    public static final int general_cancel = R.string.general_cancel;
    public static final int hour = R.string.hour;
    public static final int hours = R.string.hours;
    public static final int launch_artist_detail_activity = R.string.launch_artist_detail_activity;
    public static final int launch_contest_signup_fragment = R.string.launch_contest_signup_fragment;
    public static final int launch_discover_activity = R.string.launch_discover_activity;
    public static final int launch_discover_activity_v3 = R.string.launch_discover_activity_v3;
    public static final int launch_friends_schedule_sharing_fragment = R.string.launch_friends_schedule_sharing_fragment;
    public static final int launch_landing_activity = R.string.launch_landing_activity;
    public static final int launch_lineup_tab_activity = R.string.launch_lineup_tab_activity;
    public static final int launch_map_tab_activity = R.string.launch_map_tab_activity;
    public static final int launch_myschedule_sharing_fragment = R.string.launch_myschedule_sharing_fragment;
    public static final int launch_news_fragment = R.string.launch_news_fragment;
    public static final int launch_official_news_fragment = R.string.launch_official_news_fragment;
    public static final int launch_onboarding_activity = R.string.launch_onboarding_activity;
    public static final int launch_participants_activity = R.string.launch_participants_activity;
    public static final int launch_poi_detail_activity = R.string.launch_poi_detail_activity;
    public static final int launch_pro_fest_map_fragment = R.string.launch_pro_fest_map_fragment;
    public static final int launch_push_tag_selection_activity = R.string.launch_push_tag_selection_activity;
    public static final int launch_settings_activity = R.string.launch_settings_activity;
    public static final int launch_slpash_app_activity = R.string.launch_slpash_app_activity;
    public static final int launch_soundcloud_activity = R.string.launch_soundcloud_activity;
    public static final int launch_stage_activity = R.string.launch_stage_activity;
    public static final int launch_startup_handler = R.string.launch_startup_handler;
    public static final int launch_trivia_fragment = R.string.launch_trivia_fragment;
    public static final int map_title = R.string.map_title;
    public static final int map_tutorial_your_friend = R.string.map_tutorial_your_friend;
    public static final int minute = R.string.minute;
    public static final int minutes = R.string.minutes;
    public static final int no_network_message = R.string.no_network_message;
    public static final int notification_will_be_playing = R.string.notification_will_be_playing;
    public static final int notification_will_be_starting = R.string.notification_will_be_starting;
    public static final int permissions_enable_location_permission = R.string.permissions_enable_location_permission;
    public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
    public static final int radio_unavailable = R.string.radio_unavailable;
    public static final int settings_enable = R.string.settings_enable;
    public static final int share_song_text = R.string.share_song_text;
    public static final int share_song_title = R.string.share_song_title;
    public static final int tickets_title = R.string.tickets_title;

    private StringRes() {
    }
}
