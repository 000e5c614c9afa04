package com.valtetro.android;

/**
 * The menu screen's tabs, by position: MainActivity.selectTab takes one of these, and the
 * revolving promo image's pages follow the same order.
 */
final class MenuAction {
    static final int MENU = 0;
    static final int BUILD_DRINK = 1;
    static final int MERCH = 2;

    private MenuAction() {
    }
}
