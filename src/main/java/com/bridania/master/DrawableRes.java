package com.bridania.master;

/**
 * Drawable resources, under the names the code uses.
 */
public final class DrawableRes {
    public static final int drawer_shadow = R.drawable.drawer_shadow;
    public static final int ic_action_arrow_back = R.drawable.ic_action_arrow_back;
    public static final int nav_sponsor_logo = R.drawable.nav_sponsor_logo;
    public static final int spinning_wheel = R.drawable.spinning_wheel;
    public static final int status_bar_ic = R.drawable.status_bar_ic;

    public static final int weather_chanceflurries_ic_menu = R.drawable.weather_chanceflurries_ic_menu;
    public static final int weather_chancerain_ic_menu = R.drawable.weather_chancerain_ic_menu;
    public static final int weather_chancesleet_ic_menu = R.drawable.weather_chancesleet_ic_menu;
    public static final int weather_chancesnow_ic_menu = R.drawable.weather_chancesnow_ic_menu;
    public static final int weather_chancestorms_ic_menu = R.drawable.weather_chancestorms_ic_menu;
    public static final int weather_clear_ic_menu = R.drawable.weather_clear_ic_menu;
    public static final int weather_cloudy_ic_menu = R.drawable.weather_cloudy_ic_menu;
    public static final int weather_flurries_ic_menu = R.drawable.weather_flurries_ic_menu;
    public static final int weather_fog_ic_menu = R.drawable.weather_fog_ic_menu;
    public static final int weather_hazy_ic_menu = R.drawable.weather_hazy_ic_menu;
    public static final int weather_mostlycloudy_ic_menu = R.drawable.weather_mostlycloudy_ic_menu;
    public static final int weather_mostlysunny_ic_menu = R.drawable.weather_mostlysunny_ic_menu;
    public static final int weather_partlycloudy_ic_menu = R.drawable.weather_partlycloudy_ic_menu;
    public static final int weather_partlysunny_ic_menu = R.drawable.weather_partlysunny_ic_menu;
    public static final int weather_rain_ic_menu = R.drawable.weather_rain_ic_menu;
    public static final int weather_sleet_ic_menu = R.drawable.weather_sleet_ic_menu;
    public static final int weather_snow_ic_menu = R.drawable.weather_snow_ic_menu;
    public static final int weather_tstorm_ic_menu = R.drawable.weather_tstorm_ic_menu;

    public static final int launcher_icon = R.drawable.launcher_icon;
    public static final int basic_map = R.drawable.basic_map;
    public static final int icon_locate_off = R.drawable.icon_locate_off;
    public static final int icon_locate_on = R.drawable.icon_locate_on;
    public static final int map_caddy_arrow = R.drawable.map_caddy_arrow;
    public static final int map_caddy_arrow_up = R.drawable.map_caddy_arrow_up;
    public static final int map_caddy_x = R.drawable.map_caddy_x;
    public static final int map_check_blank = R.drawable.map_check_blank;
    public static final int map_pin_blank = R.drawable.map_pin_blank;
    public static final int map_sponsor = R.drawable.map_sponsor;
    public static final int parking_detail_icon = R.drawable.parking_detail_icon;
    public static final int parking_map_car_ic = R.drawable.parking_map_car_ic;
    public static final int parking_map_pin = R.drawable.parking_map_pin;
    public static final int parking_map_pin_full = R.drawable.parking_map_pin_full;
    public static final int parking_map_pin_open = R.drawable.parking_map_pin_open;
    public static final int poi_attractions_icon = R.drawable.poi_attractions_icon;
    public static final int poi_eat_icon = R.drawable.poi_eat_icon;
    public static final int poi_essentials_icon = R.drawable.poi_essentials_icon;
    public static final int poi_retail_icon = R.drawable.poi_retail_icon;
    public static final int poi_vendor_icon = R.drawable.poi_vendor_icon;
    public static final int vip_tab = R.drawable.vip_tab;
    public static final int camera_sample_thumb = R.drawable.camera_sample_thumb;
    public static final int featured_buy_btn = R.drawable.featured_buy_btn;
    public static final int featured_buy_ic = R.drawable.featured_buy_ic;
    public static final int list_view_default_ic = R.drawable.list_view_default_ic;
    public static final int news_bg = R.drawable.news_bg;
    public static final int onboarding_header_circle_filled = R.drawable.onboarding_header_circle_filled;
    public static final int onboarding_header_circle_outline = R.drawable.onboarding_header_circle_outline;
    public static final int pause_btn = R.drawable.pause_btn;
    public static final int play_btn = R.drawable.play_btn;
    public static final int sec_btn = R.drawable.sec_btn;
    public static final int coachella_rectangle_bg_gray = R.drawable.coachella_rectangle_bg_gray;
    public static final int coachella_rectangle_bg_u = R.drawable.coachella_rectangle_bg_u;
    public static final int event_detail_check_ic = R.drawable.event_detail_check_ic;
    public static final int event_detail_plus_ic = R.drawable.event_detail_plus_ic;
    public static final int fest_shape_selector = R.drawable.fest_shape_selector;
    public static final int minus_ic_small = R.drawable.minus_ic_small;
    public static final int pencil_ic_large = R.drawable.pencil_ic_large;
    public static final int pencil_ic_small = R.drawable.pencil_ic_small;
    public static final int plus_ic_large = R.drawable.plus_ic_large;
    public static final int plus_ic_small = R.drawable.plus_ic_small;
    public static final int post_status_facebook_off = R.drawable.post_status_facebook_off;
    public static final int post_status_facebook_on = R.drawable.post_status_facebook_on;
    public static final int rating_full_star_detail = R.drawable.rating_full_star_detail;
    public static final int rating_full_star_detail_u = R.drawable.rating_full_star_detail_u;
    public static final int rating_full_star_list = R.drawable.rating_full_star_list;
    public static final int rating_full_star_list_u = R.drawable.rating_full_star_list_u;
    public static final int twitter_social_off = R.drawable.twitter_social_off;
    public static final int twitter_social_on = R.drawable.twitter_social_on;
    public static final int feat_btn_off = R.drawable.feat_btn_off;
    public static final int feat_btn_on = R.drawable.feat_btn_on;
    public static final int features_image0 = R.drawable.features_image0;
    public static final int features_image1 = R.drawable.features_image1;
    public static final int features_image2 = R.drawable.features_image2;
    public static final int features_image3 = R.drawable.features_image3;
    public static final int features_image4 = R.drawable.features_image4;
    public static final int features_image5 = R.drawable.features_image5;
    public static final int features_image6 = R.drawable.features_image6;
    public static final int features_image7 = R.drawable.features_image7;
    public static final int features_image8 = R.drawable.features_image8;
    public static final int features_image9 = R.drawable.features_image9;
    public static final int radio_album_placeholder = R.drawable.radio_album_placeholder;
    public static final int radio_pause_btn = R.drawable.radio_pause_btn;
    public static final int radio_play_btn = R.drawable.radio_play_btn;
    public static final int soundcloud_pause_btn_blank = R.drawable.soundcloud_pause_btn_blank;
    public static final int soundcloud_play_btn_blank = R.drawable.soundcloud_play_btn_blank;
    public static final int trivia_answer_a = R.drawable.trivia_answer_a;
    public static final int trivia_answer_b = R.drawable.trivia_answer_b;
    public static final int trivia_answer_c = R.drawable.trivia_answer_c;
    public static final int trivia_answer_d = R.drawable.trivia_answer_d;
    public static final int trivia_answer_e = R.drawable.trivia_answer_e;
    public static final int action_bar_spinner_item_selector = R.drawable.action_bar_spinner_item_selector;
    public static final int icon_venue = R.drawable.icon_venue;
    public static final int prim_btn_blank = R.drawable.prim_btn_blank;

    private DrawableRes() {
    }
}
