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
