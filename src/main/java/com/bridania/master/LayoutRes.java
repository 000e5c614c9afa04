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
    public static final int profile_fragment = R.layout.profile_fragment;
    public static final int profile_tab = R.layout.profile_tab;
    public static final int profile_detail_about = R.layout.profile_detail_about;
    public static final int vendor_detail_review_item = R.layout.vendor_detail_review_item;
    public static final int post_dialog = R.layout.post_dialog;
    public static final int application_test_settings_activity = R.layout.application_test_settings_activity;
    public static final int base_list_activity = R.layout.base_list_activity;
    public static final int bridania_faq_activity = R.layout.bridania_faq_activity;
    public static final int facebook_connect_layout = R.layout.facebook_connect_layout;
    public static final int facebook_load_more = R.layout.facebook_load_more;
    public static final int faq_detail_activity = R.layout.faq_detail_activity;
    public static final int faq_list_item = R.layout.faq_list_item;
    public static final int faq_list_item_with_count = R.layout.faq_list_item_with_count;
    public static final int faq_questions_activity = R.layout.faq_questions_activity;
    public static final int fragment_child_container = R.layout.fragment_child_container;
    public static final int garmevel_news_detail_fragment = R.layout.garmevel_news_detail_fragment;
    public static final int instagram_list_item = R.layout.instagram_list_item;
    public static final int listview_progress = R.layout.listview_progress;
    public static final int media_fragment = R.layout.media_fragment;
    public static final int media_list_item = R.layout.media_list_item;
    public static final int news_activity = R.layout.news_activity;
    public static final int news_detail_activity = R.layout.news_detail_activity;
    public static final int news_header = R.layout.news_header;
    public static final int news_item = R.layout.news_item;
    public static final int news_registeration_fragment = R.layout.news_registeration_fragment;
    public static final int notification_item = R.layout.notification_item;
    public static final int notifications_fragment = R.layout.notifications_fragment;
    public static final int progress_spinner = R.layout.progress_spinner;
    public static final int settings_fragment = R.layout.settings_fragment;
    public static final int social_list_header = R.layout.social_list_header;
    public static final int social_twitter_timeline = R.layout.social_twitter_timeline;
    public static final int timeline_onboarding_screen_1_layout = R.layout.timeline_onboarding_screen_1_layout;
    public static final int timeline_onboarding_screen_2_layout = R.layout.timeline_onboarding_screen_2_layout;
    public static final int timeline_onboarding_screen_3_layout = R.layout.timeline_onboarding_screen_3_layout;
    public static final int timeline_webview_layout = R.layout.timeline_webview_layout;
    public static final int timeline_welcome_layout = R.layout.timeline_welcome_layout;

    private LayoutRes() {
    }
}
