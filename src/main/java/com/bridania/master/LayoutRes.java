package com.bridania.master;

/**
 * Layout resources, under the names the code uses.
 */
public final class LayoutRes {
    public static final int app_list_header_view = R.layout.app_list_header_view;
    public static final int app_list_view = R.layout.app_list_view;
    public static final int base_activity2 = R.layout.base_activity2;
    public static final int dual_fragment_container = R.layout.dual_fragment_container;
    public static final int spinner_checked_dropdown_item = R.layout.spinner_checked_dropdown_item;
    public static final int spinner_dropdown_item = R.layout.spinner_dropdown_item;
    public static final int spinner_item = R.layout.spinner_item;
    public static final int sponsor_image_fragment = R.layout.sponsor_image_fragment;
    public static final int swipe_activity = R.layout.swipe_activity;
    public static final int weather_fragment = R.layout.weather_fragment;

    public static final int map_pro_activity_v2 = R.layout.map_pro_activity_v2;
    public static final int parking_pro_activity_v2 = R.layout.parking_pro_activity_v2;
    public static final int map_pro_roadtrip_activity_v3 = R.layout.map_pro_roadtrip_activity_v3;
    public static final int map_pro_location_share_activity_v2 = R.layout.map_pro_location_share_activity_v2;
    public static final int map_basic_activity = R.layout.map_basic_activity;
    public static final int map_pin_caddy_slide_over = R.layout.map_pin_caddy_slide_over;
    public static final int map_pin_caddy_slide_over_item = R.layout.map_pin_caddy_slide_over_item;
    public static final int map_pin_caddy_slide_over_sub_item = R.layout.map_pin_caddy_slide_over_sub_item;
    public static final int map_pro_location_share_pin_caddy_item = R.layout.map_pro_location_share_pin_caddy_item;
    public static final int map_pro_location_share_button = R.layout.map_pro_location_share_button;
    public static final int map_pro_fest_legend = R.layout.map_pro_fest_legend;
    public static final int map_saved_pin_edit = R.layout.map_saved_pin_edit;
    public static final int map_saved_pin_create = R.layout.map_saved_pin_create;
    public static final int parking_buttons_layout = R.layout.parking_buttons_layout;
    public static final int parking_list_item = R.layout.parking_list_item;
    public static final int list_content = R.layout.list_content;
    public static final int multilevel_map_list = R.layout.multilevel_map_list;
    public static final int map_selector_banner = R.layout.map_selector_banner;
    public static final int roadtrip_add_stop_category_view = R.layout.roadtrip_add_stop_category_view;
    public static final int roadtrip_add_stop_category_item = R.layout.roadtrip_add_stop_category_item;
    public static final int roadtrip_add_stop = R.layout.roadtrip_add_stop;
    public static final int roadtrip_pin_detail = R.layout.roadtrip_pin_detail;
    public static final int app_list_activity = R.layout.app_list_activity;
    public static final int app_list_header_view2 = R.layout.app_list_header_view2;
    public static final int base_onboarding_activity = R.layout.base_onboarding_activity;
    public static final int buy_tickets_layout = R.layout.buy_tickets_layout;
    public static final int count_down_layout = R.layout.count_down_layout;
    public static final int countdown_fragment = R.layout.countdown_fragment;
    public static final int discover_base_layout = R.layout.discover_base_layout;
    public static final int discover_event_item = R.layout.discover_event_item;
    public static final int discover_fragment_list_footer = R.layout.discover_fragment_list_footer;
    public static final int discover_fragment_list_header = R.layout.discover_fragment_list_header;
    public static final int discover_header_view = R.layout.discover_header_view;
    public static final int discover_item_view = R.layout.discover_item_view;
    public static final int discover_item_view_v3 = R.layout.discover_item_view_v3;
    public static final int discover_list = R.layout.discover_list;
    public static final int discover_tab_activity = R.layout.discover_tab_activity;
    public static final int discover_view_group = R.layout.discover_view_group;
    public static final int discover_view_group_featured = R.layout.discover_view_group_featured;
    public static final int discover_view_group_featured_artists = R.layout.discover_view_group_featured_artists;
    public static final int discover_view_group_featured_artists_pois = R.layout.discover_view_group_featured_artists_pois;
    public static final int discover_view_group_liked = R.layout.discover_view_group_liked;
    public static final int discover_view_group_poi_categories = R.layout.discover_view_group_poi_categories;
    public static final int discover_view_group_scheduled = R.layout.discover_view_group_scheduled;
    public static final int discover_view_group_vendors = R.layout.discover_view_group_vendors;
    public static final int event_list_item = R.layout.event_list_item;
    public static final int featured_event_item = R.layout.featured_event_item;
    public static final int featured_footer_fragment = R.layout.featured_footer_fragment;
    public static final int filter_fragment = R.layout.filter_fragment;
    public static final int filter_share_fragment = R.layout.filter_share_fragment;
    public static final int filter_view = R.layout.filter_view;
    public static final int landing = R.layout.landing;
    public static final int lineup_list_item = R.layout.lineup_list_item;
    public static final int list_separator_default = R.layout.list_separator_default;
    public static final int list_separator_small = R.layout.list_separator_small;
    public static final int main_menu_slide_over = R.layout.main_menu_slide_over;
    public static final int now_and_next_fragment = R.layout.now_and_next_fragment;
    public static final int onboarding_bluetooth_setup_fragment = R.layout.onboarding_bluetooth_setup_fragment;
    public static final int onboarding_facebook_login_and_share_fragment = R.layout.onboarding_facebook_login_and_share_fragment;
    public static final int onboarding_fragment = R.layout.onboarding_fragment;
    public static final int onboarding_garmevel_setup_fragment = R.layout.onboarding_garmevel_setup_fragment;
    public static final int onboarding_location_setup_fragment = R.layout.onboarding_location_setup_fragment;
    public static final int onboarding_onsite_notification_setup_fragment = R.layout.onboarding_onsite_notification_setup_fragment;
    public static final int onboarding_share_friend_item = R.layout.onboarding_share_friend_item;
    public static final int onboarding_sharing_setup_fragment = R.layout.onboarding_sharing_setup_fragment;
    public static final int onboarding_social_setup_fragment = R.layout.onboarding_social_setup_fragment;
    public static final int poi_list_item = R.layout.poi_list_item;
    public static final int splash_activity = R.layout.splash_activity;
    public static final int twitter_hash_layout = R.layout.twitter_hash_layout;
    public static final int filter_activity = R.layout.filter_activity;

    public static final int bridania_features_activity = R.layout.bridania_features_activity;
    public static final int bridania_features_item = R.layout.bridania_features_item;
    public static final int bridania_features_old = R.layout.bridania_features_old;
    public static final int contest_completed = R.layout.contest_completed;
    public static final int contest_root_layout = R.layout.contest_root_layout;
    public static final int contest_sign_up_fragment = R.layout.contest_sign_up_fragment;
    public static final int photo_bingo_card_saved_dialog = R.layout.photo_bingo_card_saved_dialog;
    public static final int photo_bingo_fragment = R.layout.photo_bingo_fragment;
    public static final int photo_bingo_landing_fragment = R.layout.photo_bingo_landing_fragment;
    public static final int photo_bingo_prizes_item = R.layout.photo_bingo_prizes_item;
    public static final int photo_bingo_take_photo_dialog = R.layout.photo_bingo_take_photo_dialog;
    public static final int photobingo_official_rules_dialog = R.layout.photobingo_official_rules_dialog;
    public static final int radio_activity = R.layout.radio_activity;
    public static final int radio_history_list_item = R.layout.radio_history_list_item;
    public static final int radio_request_activity = R.layout.radio_request_activity;
    public static final int radio_request_popup = R.layout.radio_request_popup;
    public static final int soundcloud_description = R.layout.soundcloud_description;
    public static final int soundcloud_list_item = R.layout.soundcloud_list_item;
    public static final int soundcloud_radio_list = R.layout.soundcloud_radio_list;
    public static final int soundcloud_radio_list_item = R.layout.soundcloud_radio_list_item;
    public static final int soundcloud_radio_player = R.layout.soundcloud_radio_player;
    public static final int trivia_fragment = R.layout.trivia_fragment;
    public static final int trivia_quit_dialog = R.layout.trivia_quit_dialog;
    public static final int trivia_share_dialog = R.layout.trivia_share_dialog;
    public static final int trivia_submit_dialog = R.layout.trivia_submit_dialog;
    public static final int watch_and_listen_radio = R.layout.watch_and_listen_radio;

    private LayoutRes() {
    }
}
