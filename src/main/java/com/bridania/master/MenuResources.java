/*
 * Names menu constants valued 2131820544 through 2131820565, each number used exactly once, so
 * other code can refer to a menu by name; as compile-time constants they are copied into readers
 * when those readers are compiled.
 */
package com.bridania.master;

/**
 * Resource IDs of the menus defined in res/menu.
 */
public final class MenuResources {

    public static final int actionbar_share = 2131820544;
    public static final int spinner_menu = 2131820563;
    public static final int sort_options_menu = 2131820562;
    public static final int map_clear_save_menu = 2131820547;
    public static final int map_menu_clear_saved = 2131820549;
    public static final int when_menu = 2131820565;


    /**
     * Declaration order is not numeric order: actionbar_share is the smallest value and when_menu
     * the largest, while gps_menu, below the blank lines, is 2131820546.
     */
    public static final int gps_menu = 2131820546;
    public static final int facebook_menu = 2131820545;
    public static final int map_menu_add_pin = 2131820548;
    public static final int map_menu_refresh = 2131820550;
    public static final int map_tutorial_menu = 2131820551;
    public static final int parking_menu = 2131820552;
    public static final int photobingo_menu = 2131820553;
    public static final int search_menu = 2131820558;
    public static final int pin_menu = 2131820554;
    public static final int poi_detail_menu = 2131820555;
    public static final int profile_menu = 2131820556;
    public static final int save_photo_menu = 2131820557;
    public static final int share_menu = 2131820559;
    public static final int shared_gridview_menu = 2131820560;
    public static final int social_menu = 2131820561;
    public static final int sponsor_menu = 2131820564;
}
