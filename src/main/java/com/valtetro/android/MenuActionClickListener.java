/*
 * Marks the MENU tab as selected, then shows the menu fragment, so the tab state and the displayed
 * content match.
 */
package com.valtetro.android;

import android.view.View;

final class MenuActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTab(MenuAction.MENU);
        activity.showMenuFragment();
    }
}
