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

    public static final int activity_map_addstop_cancel = R.id.activity_map_addstop_cancel;
    public static final int activity_map_addstop_category = R.id.activity_map_addstop_category;
    public static final int activity_map_addstop_city = R.id.activity_map_addstop_city;
    public static final int activity_map_addstop_currentlocation = R.id.activity_map_addstop_currentlocation;
    public static final int activity_map_addstop_name = R.id.activity_map_addstop_name;
    public static final int activity_map_addstop_save = R.id.activity_map_addstop_save;
    public static final int activity_map_addstop_state = R.id.activity_map_addstop_state;
    public static final int activity_map_addstop_streetaddress = R.id.activity_map_addstop_streetaddress;
    public static final int activity_map_addstop_zip = R.id.activity_map_addstop_zip;
    public static final int base_navigation_right_button = R.id.base_navigation_right_button;
    public static final int gradient_layout = R.id.gradient_layout;
    public static final int map = R.id.map;
    public static final int map_basic_empty = R.id.map_basic_empty;
    public static final int map_basic_webview = R.id.map_basic_webview;
    public static final int map_category_arrow = R.id.map_category_arrow;
    public static final int map_fragment_holder = R.id.map_fragment_holder;
    public static final int map_menu_add_pin = R.id.map_menu_add_pin;
    public static final int map_menu_refresh = R.id.map_menu_refresh;
    public static final int map_pro_location_share_connect_holder = R.id.map_pro_location_share_connect_holder;
    public static final int menu_clear_save = R.id.menu_clear_save;
    public static final int menu_gps = R.id.menu_gps;
    public static final int menu_pins = R.id.menu_pins;
    public static final int menu_tutorial = R.id.menu_tutorial;
    public static final int my_schedule_friends_options_btn = R.id.my_schedule_friends_options_btn;
    public static final int overlay_container = R.id.overlay_container;
    public static final int overlay_top_left = R.id.overlay_top_left;
    public static final int parking_list_btn = R.id.parking_list_btn;
    public static final int parking_list_item_image = R.id.parking_list_item_image;
    public static final int parking_list_item_name = R.id.parking_list_item_name;
    public static final int parking_list_item_subtext = R.id.parking_list_item_subtext;
    public static final int parking_traffic = R.id.parking_traffic;
    public static final int parking_traffic_btn = R.id.parking_traffic_btn;
    public static final int parking_weather = R.id.parking_weather;
    public static final int pin_category_color = R.id.pin_category_color;
    public static final int pin_category_name = R.id.pin_category_name;
    public static final int pin_profile_image = R.id.pin_profile_image;
    public static final int pin_profile_image_cover = R.id.pin_profile_image_cover;
    public static final int pin_sub_type_name = R.id.pin_sub_type_name;
    public static final int pin_type_check = R.id.pin_type_check;
    public static final int pin_type_container = R.id.pin_type_container;
    public static final int pin_types_holder = R.id.pin_types_holder;
    public static final int progressBar = R.id.progressBar;
    public static final int progressRoot = R.id.progressRoot;
    public static final int progressText = R.id.progressText;
    public static final int roadtrip_add_stop_category_item_text = R.id.roadtrip_add_stop_category_item_text;
    public static final int roadtrip_detail_about = R.id.roadtrip_detail_about;
    public static final int roadtrip_detail_about_directions_container = R.id.roadtrip_detail_about_directions_container;
    public static final int roadtrip_detail_about_website_container = R.id.roadtrip_detail_about_website_container;
    public static final int roadtrip_detail_title = R.id.roadtrip_detail_title;
    public static final int roadtrip_rating = R.id.roadtrip_rating;
    public static final int roadtrip_review_btn = R.id.roadtrip_review_btn;
    public static final int roadtrip_reviews_label = R.id.roadtrip_reviews_label;
    public static final int roadtrip_reviews_list = R.id.roadtrip_reviews_list;
    public static final int saved_pin_delete = R.id.saved_pin_delete;
    public static final int saved_pin_save = R.id.saved_pin_save;
    public static final int saved_pin_title = R.id.saved_pin_title;
    public static final int saved_pin_title_edit = R.id.saved_pin_title_edit;
    private IdRes() {
    }
}
