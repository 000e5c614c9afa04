/*
 * Feeds a fixed list of fragments to a ViewPager through the support FragmentPagerAdapter, which
 * asks getCount for the page total and getItem for each position's fragment.
 */
package com.bridania.master.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
