package com.bridania.master;

/**
 * String resource ids under the names their callers use.
 */
public final class StringRes {
    public static final int AP_CAMERA_FEST_EMAIL = R.string.AP_CAMERA_FEST_EMAIL;
    public static final int AP_DISCOVER_DEFAULT_IMG = R.string.AP_DISCOVER_DEFAULT_IMG;
    public static final int AP_FEST_TIMEZONE = R.string.AP_FEST_TIMEZONE;
    public static final int AP_GARMEVEL_API_DEFAULT_KEY = R.string.AP_GARMEVEL_API_DEFAULT_KEY;
    public static final int AP_RADIO_BANNER_URL = R.string.AP_RADIO_BANNER_URL;
    public static final int AP_RADIO_STREAM_URL = R.string.AP_RADIO_STREAM_URL;
    public static final int AP_SOUNDCLOUD_SECRET_TOKEN = R.string.AP_SOUNDCLOUD_SECRET_TOKEN;
    public static final int AP_SPONSOR_WEB_URL = R.string.AP_SPONSOR_WEB_URL;
    public static final int AP_URL_RETAIL_STORE = R.string.AP_URL_RETAIL_STORE;
    public static final int AP_URL_TICKET = R.string.AP_URL_TICKET;
    public static final int AP_WEATHER_TIMEZONE = R.string.AP_WEATHER_TIMEZONE;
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
    public static final int facebook_app_id = R.string.facebook_app_id;
    public static final int ga_trackingId = R.string.ga_trackingId;
    public static final int map_title = R.string.map_title;
    public static final int map_tutorial_your_friend = R.string.map_tutorial_your_friend;
}
