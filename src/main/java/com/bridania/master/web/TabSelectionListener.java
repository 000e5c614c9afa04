/*
 * Swaps the visible WebFragment in DualViewWebActivity when the spinner selection changes, hiding
 * the old one and showing or creating the new one in a single transaction. The activity's
 * fragments array, currentFragment and selectedIndex hold the state between calls.
 */
package com.bridania.master.web;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.IdRes;

final class TabSelectionListener implements AdapterView.OnItemSelectedListener {

    final DualViewWebActivity activity;

    TabSelectionListener(DualViewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reselecting the position already shown does nothing.
        if (position != activity.selectedIndex) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if (activity.currentFragment != null) {
                ft.hide(activity.currentFragment);
            }

            // The position must be 0 or 1, because the activity's arrays hold two entries.
            WebFragment fragment = activity.fragments[position];
            if (fragment == null) {
                // For example, selecting 0, then 1, then 0 first creates fragment 0, then hides it
                // and adds fragment 1, then hides 1 and shows the cached fragment 0 with its page
                // intact.
                fragment = WebFragment.newInstance(activity.titles[position], activity.urls[position]);
                activity.fragments[position] = fragment;
                ft.add(IdRes.content_frame, fragment);
            } else {
                ft.show(fragment);
            }

            ft.commit();

            activity.currentFragment = fragment;
            activity.selectedIndex = position;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        //Do nothing
    }
}
