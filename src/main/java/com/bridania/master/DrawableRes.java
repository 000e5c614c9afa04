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

    private DrawableRes() {
    }
}
