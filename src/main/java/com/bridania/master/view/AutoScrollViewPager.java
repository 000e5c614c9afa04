package com.bridania.master.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that moves to the next page every paging interval while auto scroll runs, going back to
 * the first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    private long pagingInterval = 5000;
    private boolean shouldAutoStart;
    private boolean running;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!running || adapter == null || adapter.getCount() == 0) {
                return;
            }
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            postDelayed(this, pagingInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With auto start, setting an adapter starts the auto scroll. */
    public void setShouldAutoStart(boolean shouldAutoStart) {
        this.shouldAutoStart = shouldAutoStart;
    }

    public void setPagingInterval(long millis) {
        this.pagingInterval = millis;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (shouldAutoStart && adapter != null) {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        removeCallbacks(nextPage);
        running = true;
        postDelayed(nextPage, pagingInterval);
    }

    public void stopAutoScroll() {
        running = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
