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
    public static final int artist_bio_activity = R.layout.artist_bio_activity;
    public static final int artist_detail_schedule = R.layout.artist_detail_schedule;
    public static final int artist_detail_view_more = R.layout.artist_detail_view_more;
    public static final int bonnaroo_tv_activity = R.layout.bonnaroo_tv_activity;
    public static final int event_list_item = R.layout.event_list_item;
    public static final int event_type_list_item = R.layout.event_type_list_item;
    public static final int featured_events_activity = R.layout.featured_events_activity;
    public static final int lineup_activity = R.layout.lineup_activity;
    public static final int lineup_list_item = R.layout.lineup_list_item;
    public static final int list_separator_day = R.layout.list_separator_day;
    public static final int list_separator_default = R.layout.list_separator_default;
    public static final int list_separator_small = R.layout.list_separator_small;
    public static final int log_in_dialog = R.layout.log_in_dialog;
    public static final int my_friend_schedule_sharing_new = R.layout.my_friend_schedule_sharing_new;
    public static final int my_schedule_activity = R.layout.my_schedule_activity;
    public static final int my_schedule_login = R.layout.my_schedule_login;
    public static final int my_schedule_share_friend_activity = R.layout.my_schedule_share_friend_activity;
    public static final int my_schedule_share_list_item = R.layout.my_schedule_share_list_item;
    public static final int my_schedule_share_me_header = R.layout.my_schedule_share_me_header;
    public static final int my_schedule_sharing_new = R.layout.my_schedule_sharing_new;
    public static final int my_schedule_sync_banner = R.layout.my_schedule_sync_banner;
    public static final int participants_activity = R.layout.participants_activity;
    public static final int partners_activity = R.layout.partners_activity;
    public static final int partners_list_item = R.layout.partners_list_item;
    public static final int profile_detail_about = R.layout.profile_detail_about;
    public static final int profile_detail_empty = R.layout.profile_detail_empty;
    public static final int root_tag_fragment = R.layout.root_tag_fragment;
    public static final int sponsor_banner = R.layout.sponsor_banner;
    public static final int store_activity = R.layout.store_activity;
    public static final int tickets_activity = R.layout.tickets_activity;
    public static final int tickets_header_view = R.layout.tickets_header_view;
    public static final int tickets_list_item = R.layout.tickets_list_item;
    public static final int time_picker_dialog = R.layout.time_picker_dialog;
    public static final int times_and_stages_list_item = R.layout.times_and_stages_list_item;
    public static final int whats_hot_activity = R.layout.whats_hot_activity;
    public static final int when_where_fragment = R.layout.when_where_fragment;

    private LayoutRes() {
    }
}
