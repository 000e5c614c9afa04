package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Stands in for SlidingMenu's activity helper (an unserved library): it owns the activity's
 * sliding menu and lays it over the activity's content.
 */
public class SlidingActivityHelper {
    public final SlidingMenu slidingMenu;
    private final Activity activity;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
        slidingMenu = new SlidingMenu(activity);
    }

    /** Puts the menu into the content frame again after the content was replaced. */
    void attach() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || slidingMenu.getParent() == content) {
            return;
        }
        if (slidingMenu.getParent() != null) {
            ((ViewGroup) slidingMenu.getParent()).removeView(slidingMenu);
        }
        content.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
