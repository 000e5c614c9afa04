/*
 * Keeps the AutoScrollTask's shared counter tied to the pager by overwriting currentPage with each
 * selected page index. The scroll-state and scrolled callbacks do nothing.
 */
package com.bridania.master.discover;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final AutoScrollTask autoScrollTask;
	final DiscoverMultiFragment fragment;

	public PageChangeListener(AutoScrollTask autoScrollTask, DiscoverMultiFragment discoverMultiFragment) {
		this.autoScrollTask = autoScrollTask;
		this.fragment = discoverMultiFragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int pageId) {
		autoScrollTask.currentPage = pageId;
	}
}
