package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Stands in for SlidingMenu's close listener (an unserved library), under the name its callers
 * use: told when a showing menu closes.
 */
public interface g {
    default void onClose() {
    }
}
