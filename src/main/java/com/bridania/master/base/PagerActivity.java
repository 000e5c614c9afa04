package com.bridania.master.base;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.View;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.astuetz.PagerSlidingTabStrip;

/**
 * Screen used for showing pager {@link Fragment} instances scrollable using
 * {@link #viewPager} and {@link #tabStrip}.
 * <p/>
 * Functions are provided to select current tab and page. The pager also tracks
 * analytics for SCREEN data on page changing using {@link AnalyticsTracker}.
 */
public abstract class PagerActivity extends BaseActivity {
    /**
     * Tab indicator height in dp. For example, 5dp at density 2.0 is 10px.
     */
    private static final int FIVE_DP = 5;

    /**
     * @exclude
     */
    public ViewPager viewPager;
    /**
     * @exclude
     */
    public PagerSlidingTabStrip tabStrip;
    /**
     * Override to modify whether the tabs will be visible or hidden.
     * <p/>
     * Note: Should be set before {@link #setPagerAdapter(PagerAdapter)} is called.
     */
    public boolean tabsEnabled = true;
	/**
	 * False until the first setPagerAdapter call. Later calls only refresh the tab titles.
	 */
	private boolean pagerReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.swipe_activity);

		viewPager = (ViewPager) findViewById(IdRes.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(IdRes.tabs);

		final Resources resources = getResources();
        // The int cast truncates: 5dp at density 1.5 gives 7px, not 7.5.
        tabStrip.setIndicatorHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FIVE_DP, resources.getDisplayMetrics()));
		tabStrip.setIndicatorColor(PreferencesRegistry.getUserPrefs().getThemeColor());
		tabStrip.setTabBackground(tabStrip.getTabBackground());
		tabStrip.setTextColor(DateFormatter.createColorStateList(PreferencesRegistry.getUserPrefs().getThemeColor(), Color.parseColor("#666666")));
		tabStrip.setOnPageChangeListener(new PagerPageListener(this));

        // -1 means there is no saved position. The key must match the one written in
        // onSaveInstanceState.
        int position = ArgumentUtils.getValue("selected_item", -1, savedInstanceState);

		if (position != -1) {
			viewPager.setCurrentItem(position);
		}
	}

    /**
     * Invoked by {@link PagerPageListener} on potential screen change.
     */
    public void onPageSelected(int page) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back under the same key in onCreate.
        savedInstanceState.putInt("selected_item", viewPager.getCurrentItem());
    }

    /**
     * Sets a pager adapter or notifies child pages visible to the user that the adapter has changed.
     * Note: {@link PagerSlidingTabStrip#notifyDataSetChanged()} should only be called on subsequent calls in order to update the names shown in the pager.
     */
	public final void setPagerAdapter(PagerAdapter adapter) {
        this.viewPager.setAdapter(adapter);
        //This is not an instance of a new pager, we need to use notifyDataSetChanged
		if (pagerReady) {
			this.tabStrip.notifyDataSetChanged();
        //This is a new instance of the pager so we need to attach the viewpager
		} else if (tabsEnabled) {
            this.tabStrip.setViewPager(this.viewPager);
            //Track the initial page
            pagerReady = true;
            // Only the first adapter with tabs enabled tracks page 0. With tabs disabled, no
            // initial screen is tracked.
            trackPageScreen(0);
        //Tabs are disabled, hide the strip
        } else {
            this.tabStrip.setVisibility(View.GONE);
            pagerReady = true;
        }
	}

    /**
     * Track the screen of the page at the given position
     */
	protected void trackPageScreen(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        // Only adapters of type FragmentPagerAdapter can return the page Fragment. Pages of other adapters are never
        // tracked.
        if (adapter != null && adapter instanceof FragmentPagerAdapter) {
            Fragment fragment = ((FragmentPagerAdapter) adapter).getItem(position);
            if (fragment != null) {
                boolean track = false;
                Class cls = fragment.getClass();
                // Each base type is checked on its own. Fragments of any other type are never
                // tracked.
                if (fragment instanceof BaseFragment) {
                    track = ((BaseFragment) fragment).shouldTrackScreen();
                } else if (fragment instanceof BaseListFragment) {
                    track = ((BaseListFragment) fragment).shouldTrackScreen();
                } else if (fragment instanceof BaseDialogFragment) {
                    track = ((BaseDialogFragment) fragment).shouldTrackScreen();
                }
                // Throws NullPointerException if no string resource is named after the class.
                if (track) AnalyticsTracker.trackScreenByClass(this, cls);
            }
        }
    }

    /**
     * Selects the displayed page within the Fragment pager. The tab strip will update to reflect
     * selected page.
     */
    public final void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }
}
