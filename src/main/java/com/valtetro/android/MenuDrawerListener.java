/*
 * Keeps a MenuBaseActivity reference while implementing g, adding no methods of its own.
 */
package com.valtetro.android;

final class MenuDrawerListener implements com.jeremyfeinstein.slidingmenu.lib.g {
    final MenuBaseActivity activity;

    MenuDrawerListener(MenuBaseActivity activity) {
        this.activity = activity;
    }
}
