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

    public static final int appetize_act = R.id.appetize_act;
    public static final int appetize_logged_in_logout = R.id.appetize_logged_in_logout;
    public static final int appetize_login_button = R.id.appetize_login_button;
    public static final int appetize_login_email = R.id.appetize_login_email;
    public static final int appetize_login_password = R.id.appetize_login_password;
    public static final int appetize_login_signup = R.id.appetize_login_signup;
    public static final int appetize_login_support = R.id.appetize_login_support;
    public static final int appetize_onboarding_button_container = R.id.appetize_onboarding_button_container;
    public static final int appetize_onboarding_login = R.id.appetize_onboarding_login;
    public static final int appetize_onboarding_signup = R.id.appetize_onboarding_signup;
    public static final int appetize_onboarding_skip = R.id.appetize_onboarding_skip;
    public static final int appetize_onboarding_success_text = R.id.appetize_onboarding_success_text;
    public static final int default_webview = R.id.default_webview;
    public static final int garmevel_settings_toggle = R.id.garmevel_settings_toggle;
    public static final int gcm_push_status_text = R.id.gcm_push_status_text;
    public static final int gps_notification_status = R.id.gps_notification_status;
    public static final int header = R.id.header;
    public static final int menu_spinner = R.id.menu_spinner;
    public static final int push_tag_list_view = R.id.push_tag_list_view;
    public static final int push_tag_on_site_status_btn = R.id.push_tag_on_site_status_btn;
    public static final int push_tag_on_site_wrapper = R.id.push_tag_on_site_wrapper;
    public static final int push_tag_save_btn = R.id.push_tag_save_btn;
    public static final int push_tag_save_selection_btn = R.id.push_tag_save_selection_btn;
    public static final int push_tag_select_all_container = R.id.push_tag_select_all_container;
    public static final int push_tag_selection_header_onboarding_holder = R.id.push_tag_selection_header_onboarding_holder;
    public static final int push_tag_settings_garmevel_wrapper = R.id.push_tag_settings_garmevel_wrapper;
    public static final int push_tag_status_btn = R.id.push_tag_status_btn;
    public static final int push_tag_title_text = R.id.push_tag_title_text;
    public static final int root_frame = R.id.root_frame;
    public static final int view_container = R.id.view_container;
    public static final int weather_current_day_condition_img = R.id.weather_current_day_condition_img;
    public static final int weather_current_day_condition_txt = R.id.weather_current_day_condition_txt;
    public static final int weather_current_day_date_txt = R.id.weather_current_day_date_txt;
    public static final int weather_current_day_day_txt = R.id.weather_current_day_day_txt;
    public static final int weather_current_day_location_txt = R.id.weather_current_day_location_txt;
    public static final int weather_current_day_rain_chance_txt = R.id.weather_current_day_rain_chance_txt;
    public static final int weather_current_day_temp_high_txt = R.id.weather_current_day_temp_high_txt;
    public static final int weather_current_day_temp_low_txt = R.id.weather_current_day_temp_low_txt;
    public static final int weather_current_day_temperature_far = R.id.weather_current_day_temperature_far;
    public static final int weather_current_day_temperature_txt = R.id.weather_current_day_temperature_txt;
    public static final int weather_list = R.id.weather_list;
    public static final int weather_list_item_date_day_txt = R.id.weather_list_item_date_day_txt;
    public static final int weather_list_item_date_txt = R.id.weather_list_item_date_txt;
    public static final int weather_list_item_rain_chance_txt = R.id.weather_list_item_rain_chance_txt;
    public static final int weather_list_item_temperature_high_txt = R.id.weather_list_item_temperature_high_txt;
    public static final int weather_list_item_temperature_img = R.id.weather_list_item_temperature_img;
    public static final int weather_list_item_temperature_low_txt = R.id.weather_list_item_temperature_low_txt;
    public static final int weather_underground_banner = R.id.weather_underground_banner;
    public static final int grid_body_horizontal = R.id.grid_body_horizontal;
    public static final int grid_body_vertical = R.id.grid_body_vertical;
    public static final int grid_rows = R.id.grid_rows;
    public static final int grid_stage_column = R.id.grid_stage_column;
    public static final int grid_stage_scroll = R.id.grid_stage_scroll;
    public static final int grid_time_header = R.id.grid_time_header;
    public static final int grid_time_row = R.id.grid_time_row;

    private IdRes() {
    }
}
