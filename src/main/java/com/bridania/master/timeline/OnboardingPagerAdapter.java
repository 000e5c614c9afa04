/*
 * Supplies a pager with three onboarding pages, inflating each page's layout on demand with the
 * setup fragment's context and adding it to the container. The inflated view itself is the page
 * key, so isViewFromObject compares by identity and destroyItem removes that same object.
 */
package com.bridania.master.timeline;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;

final class OnboardingPagerAdapter extends PagerAdapter {

    final TimelineSetupFragment setupFragment;

    OnboardingPagerAdapter(TimelineSetupFragment fragment) {
        super();
        setupFragment = fragment;
    }

    @Override
    public final int getCount() {
        // This fixed count must match the cases in instantiateItem; any position outside 0 to 2
        // leaves view null when it is added.
        return 3;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(setupFragment.getContext());
        ViewGroup view = null;
        switch (position) {
            case 0:
                // Inflated with attachToRoot false because the view is added to the container
                // explicitly after the switch.
                view = (ViewGroup) layoutInflater.inflate(LayoutRes.timeline_onboarding_screen_1_layout, container, false);
                break;
            case 1:
                view = (ViewGroup) layoutInflater.inflate(LayoutRes.timeline_onboarding_screen_2_layout, container, false);
                break;
            case 2:
                view = (ViewGroup) layoutInflater.inflate(LayoutRes.timeline_onboarding_screen_3_layout, container, false);
                break;
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
