/*
 * Fragment pager adapter over TabInfo entries sorted by priority at construction. getItem creates
 * each page's fragment lazily from its class and arguments, or takes a preset instance, and caches
 * it by position; titles, tag lookup and tab info all read the same sorted list.
 */
package com.bridania.master.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private static final Comparator<TabInfo> tabOrder = new TabOrderComparator();
    private FragmentActivity activity;
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private List<TabInfo> tabs;

    public TabPagerAdapter(FragmentActivity activity, List<TabInfo> tabs) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.tabs = tabs;
        if (this.tabs != null) {
            // Sorts the caller's list in place; Collections.sort is stable, so tabs with equal
            // priority keep their given order.
            Collections.sort(this.tabs, tabOrder);
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.tabs.get(position).title;
    }

    @Override
    public final Fragment getItem(int position) {
        // Fragments are created once per position and reused afterwards.
        Fragment fragment = this.fragments.get(position);
        if (fragment == null) {
            TabInfo tabInfo = this.tabs.get(position);
            if (tabInfo.fragment == null) {
                // Fragment.instantiate uses the class's public no-argument constructor and
                // attaches args when they are non-null.
                fragment = Fragment.instantiate(this.activity, tabInfo.clazz.getName(), tabInfo.args);
            } else {
                fragment = tabInfo.fragment;
            }
            this.fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    public final int findTabPosition(String tag) {
        if (tag != null) {
            for (int i = 0; i < this.tabs.size(); i++) {
                String tabTag = this.tabs.get(i).tag;
                if (tabTag != null && tabTag.equals(tag)) {
                    return i;
                }
            }
        }
        // Returns -1 when the tag is null or no tab has it; with duplicate tags, the first match
        // wins.
        return -1;
    }

    public final CharSequence getTitle(int position) {
        return this.tabs.get(position).title;
    }

    public final TabInfo getTabInfo(int position) {
        return this.tabs.get(position);
    }
}
