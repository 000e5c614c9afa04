/*
 * Footer fragment holding an auto-scrolling pager of featured events. onViewCreated creates the
 * adapter and sets up the pager without auto-start; updateVisibility then hides the pager and
 * detaches the adapter when DiscoverExpiry reports expiry, or shows the pager, reattaches the
 * adapter and starts scrolling. The check runs again on every resume, and scrolling stops on
 * pause.
 */
package com.bridania.master.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.view.AutoScrollViewPager;

public class FeaturedFooterFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = FeaturedFooterFragment.class.getSimpleName();

    private FeaturedEventPagerAdapter adapter;
    private AutoScrollViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(LayoutRes.featured_footer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new FeaturedEventPagerAdapter();

        viewPager = (AutoScrollViewPager) view.findViewById(IdRes.featured_footer_fragment_view_pager);
        // Auto-scroll stays off until updateVisibility decides whether the carousel should run.
        viewPager.setShouldAutoStart(false);
        // The interval between pages comes from an integer resource.
        viewPager.setPagingInterval(getResources().getInteger(IntegerResources.AP_NOW_AND_NEXT_SPEED));
        viewPager.setAdapter(adapter);

        updateVisibility();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expiry is checked again on resume, so a carousel that expires while the fragment is
        // paused is hidden when the fragment returns.
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling stops while paused; onResume starts it again through updateVisibility.
        viewPager.stopAutoScroll();
    }

    private void updateVisibility() {
        if (DiscoverExpiry.isExpired()) {
            viewPager.setVisibility(View.GONE);
            viewPager.stopAutoScroll();
            // Detaching the adapter removes its pages; the adapter field keeps the instance so the
            // else branch can reattach it.
            viewPager.setAdapter(null);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            viewPager.startAutoScroll();
            // The same adapter, with the event list loaded when it was created, is reattached only
            // if it was detached.
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(adapter);
            }
        }
    }
}
