/*
 * Marks the BUILD_DRINK tab as selected, then shows the build drink fragment, so the tab state and
 * the displayed content match.
 */
package com.valtetro.android;

import android.view.View;

final class MenuActionClickListenerAlt implements View.OnClickListener {
    final MainActivity activity;

    MenuActionClickListenerAlt(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTab(MenuAction.BUILD_DRINK);
        activity.showBuildDrinkFragment();
    }
}
