package com.bridania.master;

/**
 * View and menu item ids, under the names the code uses.
 */
public final class IdRes {
    public static final int app_list_logo = R.id.app_list_logo;
    public static final int checkBox = R.id.checkBox;
    public static final int content_frame = R.id.content_frame;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int drawer_right_stub = R.id.drawer_right_stub;
    public static final int dual_fragment_container_root = R.id.dual_fragment_container_root;
    public static final int main_menu_city_name_txt = R.id.main_menu_city_name_txt;
    public static final int main_menu_date = R.id.main_menu_date;
    public static final int pager = R.id.pager;
    public static final int sponsor_fragment_image = R.id.sponsor_fragment_image;
    public static final int sponsor_menu_item = R.id.sponsor_menu_item;
    public static final int tabs = R.id.tabs;
    public static final int text1 = R.id.text1;
    public static final int text2 = R.id.text2;
    public static final int weather_fragment_icon = R.id.weather_fragment_icon;
    public static final int weather_fragment_text = R.id.weather_fragment_text;
    public static final int prof_scroll = R.id.prof_scroll;
    public static final int prof_tabs = R.id.prof_tabs;
    public static final int prof_content = R.id.prof_content;
    public static final int prof_schedule_container = R.id.prof_schedule_container;
    public static final int prof_about_container = R.id.prof_about_container;
    public static final int prof_review_container = R.id.prof_review_container;
    public static final int prof_menu_container = R.id.prof_menu_container;
    public static final int prof_share_container = R.id.prof_share_container;
    public static final int profile_display_container = R.id.profile_display_container;
    public static final int prof_share_facebook = R.id.prof_share_facebook;
    public static final int prof_share_twitter = R.id.prof_share_twitter;
    public static final int prof_share_email = R.id.prof_share_email;
    public static final int prof_share_sms = R.id.prof_share_sms;
    public static final int prof_hdr_likes_txt = R.id.prof_hdr_likes_txt;
    public static final int prof_hdr_image_bg = R.id.prof_hdr_image_bg;
    public static final int prof_hdr_artist_div = R.id.prof_hdr_artist_div;
    public static final int prof_hdr_details = R.id.prof_hdr_details;
    public static final int prof_hdr_details_b = R.id.prof_hdr_details_b;
    public static final int prof_hdr_details_c = R.id.prof_hdr_details_c;
    public static final int prof_hdr_details_d = R.id.prof_hdr_details_d;
    public static final int prof_hdr_ratings_container = R.id.prof_hdr_ratings_container;
    public static final int prof_hdr_rating = R.id.prof_hdr_rating;
    public static final int prof_hdr_rating_lbl = R.id.prof_hdr_rating_lbl;
    public static final int prof_tab_bar_s = R.id.prof_tab_bar_s;
    public static final int prof_tab_bar_u = R.id.prof_tab_bar_u;
    public static final int prof_tab_title = R.id.prof_tab_title;
    public static final int reviewed_title = R.id.reviewed_title;
    public static final int reviewed_date = R.id.reviewed_date;
    public static final int reviewed_text = R.id.reviewed_text;
    public static final int reviewed_stars = R.id.reviewed_stars;
    public static final int artist_detail_about_address_container = R.id.artist_detail_about_address_container;
    public static final int artist_detail_about_address_txt = R.id.artist_detail_about_address_txt;
    public static final int artist_detail_about_empty_container = R.id.artist_detail_about_empty_container;
    public static final int artist_detail_about_facebook_container = R.id.artist_detail_about_facebook_container;
    public static final int artist_detail_about_facebook_img = R.id.artist_detail_about_facebook_img;
    public static final int artist_detail_about_facebook_txt = R.id.artist_detail_about_facebook_txt;
    public static final int artist_detail_about_instagram_container = R.id.artist_detail_about_instagram_container;
    public static final int artist_detail_about_instagram_img = R.id.artist_detail_about_instagram_img;
    public static final int artist_detail_about_instagram_txt = R.id.artist_detail_about_instagram_txt;
    public static final int artist_detail_about_map_container = R.id.artist_detail_about_map_container;
    public static final int artist_detail_about_map_img = R.id.artist_detail_about_map_img;
    public static final int artist_detail_about_map_txt = R.id.artist_detail_about_map_txt;
    public static final int artist_detail_about_poi_container = R.id.artist_detail_about_poi_container;
    public static final int artist_detail_about_poi_txt = R.id.artist_detail_about_poi_txt;
    public static final int artist_detail_about_read_container = R.id.artist_detail_about_read_container;
    public static final int artist_detail_about_read_more = R.id.artist_detail_about_read_more;
    public static final int artist_detail_about_soundcloud_container = R.id.artist_detail_about_soundcloud_container;
    public static final int artist_detail_about_soundcloud_img = R.id.artist_detail_about_soundcloud_img;
    public static final int artist_detail_about_soundcloud_txt = R.id.artist_detail_about_soundcloud_txt;
    public static final int artist_detail_about_spotify_container = R.id.artist_detail_about_spotify_container;
    public static final int artist_detail_about_spotify_img = R.id.artist_detail_about_spotify_img;
    public static final int artist_detail_about_spotify_txt = R.id.artist_detail_about_spotify_txt;
    public static final int artist_detail_about_twitter_container = R.id.artist_detail_about_twitter_container;
    public static final int artist_detail_about_twitter_img = R.id.artist_detail_about_twitter_img;
    public static final int artist_detail_about_twitter_txt = R.id.artist_detail_about_twitter_txt;
    public static final int artist_detail_about_video_container = R.id.artist_detail_about_video_container;
    public static final int artist_detail_about_video_img = R.id.artist_detail_about_video_img;
    public static final int artist_detail_about_video_txt = R.id.artist_detail_about_video_txt;
    public static final int artist_detail_about_website_container = R.id.artist_detail_about_website_container;
    public static final int artist_detail_about_webview_container = R.id.artist_detail_about_webview_container;
    public static final int artist_detail_about_webview_s = R.id.artist_detail_about_webview_s;
    public static final int artist_detail_about_webview_u = R.id.artist_detail_about_webview_u;

    private IdRes() {
    }
}
