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

    private DrawableRes() {
    }
}
