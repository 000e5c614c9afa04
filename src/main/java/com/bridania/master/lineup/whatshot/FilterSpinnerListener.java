/*
 * Switches WhatsHotFragment between its three tabs by matching the selected item id against three
 * IdRes ids. A branch acts only when the tab really changes. It toggles the two empty-state views,
 * sets currentTab, calls reloadData and records a screen view. currentTab is set before reloadData
 * because the fragment's acquire switches on it to choose what to load. The most-liked branch
 * hands off to showMostLiked, which follows the same steps.
 */
package com.bridania.master.lineup.whatshot;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;

final class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {

    final WhatsHotFragment fragment;

    FilterSpinnerListener(WhatsHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An id that matches none of the three branches leaves the fragment unchanged.
        if (id == IdRes.whats_hot_most_liked) {
            fragment.showMostLiked();
        } else if (id == IdRes.whats_hot_my_likes) {
            if (fragment.currentTab != WhatsHotViewMode.MODE_SECOND) {
                fragment.nothingHereView.setVisibility(View.GONE);
                fragment.noLikesView.setVisibility(View.VISIBLE);
                fragment.currentTab = WhatsHotViewMode.MODE_SECOND;
                fragment.reloadData();
                AnalyticsTracker.trackScreen(fragment.getActivity(), fragment.getResources().getString(StringRes.analytics_screen_my_likes));
            }
        } else if (id == IdRes.whats_hot_most_scheduled) {
            if (fragment.currentTab != WhatsHotViewMode.MODES) {
                fragment.currentTab = WhatsHotViewMode.MODES;
                fragment.nothingHereView.setVisibility(View.VISIBLE);
                fragment.noLikesView.setVisibility(View.GONE);
                fragment.reloadData();
                AnalyticsTracker.trackScreen(fragment.getActivity(), fragment.getResources().getString(StringRes.analytics_screen_most_scheduled));
            }
        }
    }

    @Override public final void onNothingSelected(AdapterView<?> parent) {}
}
