/*
 * Finds the profile tab bar views once and tints one bar with the user's theme color at
 * construction. A later theme change is not reflected until a new holder is built.
 */
package com.bridania.master.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.settings3.PreferencesRegistry;

final class TabBarHolder {
    public final RelativeLayout tabBarS;
    public final RelativeLayout tabBarU;
    public final TextView title;

    public TabBarHolder(View view) {
        tabBarS = (RelativeLayout) view.findViewById(IdRes.prof_tab_bar_s);
        // prof_tab_bar_s must exist in the layout, because it is used right after the lookup.
        tabBarS.setBackgroundColor(PreferencesRegistry.getUserPrefs().getThemeColor());
        tabBarU = (RelativeLayout) view.findViewById(IdRes.prof_tab_bar_u);
        title = (TextView) view.findViewById(IdRes.prof_tab_title);
    }
}
