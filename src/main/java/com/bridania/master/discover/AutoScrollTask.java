/*
 * A timer task that, on each tick, posts an AutoScrollStep to the activity's UI thread. It also
 * registers a page-change listener, so every page selection writes into the shared currentPage
 * counter.
 */
package com.bridania.master.discover;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask {

	final DiscoverMultiFragment fragment;
	ViewPager pager;
	int currentPage;

	public AutoScrollTask(DiscoverMultiFragment discoverMultiFragment, ViewPager viewPager) {
		currentPage = 0;
		this.fragment = discoverMultiFragment;
		this.pager = viewPager;
		PageChangeListener listener = new PageChangeListener(this, fragment);
		pager.setOnPageChangeListener(listener);
	}

	@Override
	public final void run() {
		Context context = fragment.getActivity();
		// Skips the tick when the fragment has no activity, since there is then no thread to post
		// to.
		if(context != null) {
			((Activity) context).runOnUiThread(new AutoScrollStep(this));
		}
	}
}
