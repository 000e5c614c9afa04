package com.bridania.master.lineup.event;

import android.widget.AbsListView;

final class EventTypeScrollListener implements AbsListView.OnScrollListener {
    private final EventTypeListFragment mFragment;

    EventTypeScrollListener(EventTypeListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll by the user's finger ends a programmatic one.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            mFragment.programmaticScroll = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Skipped during programmatic scrolls, so the spinner does not react to a scroll it
        // started itself, and skipped until the list has loaded.
        if (!mFragment.programmaticScroll && mFragment.isListLoaded()) {
            // Keep the spinner on the section that holds the first visible item
            for (int i = 0; i < mFragment.sectionPositions.size(); i++) {
                int start = mFragment.sectionPositions.get(i);
                // Ends are exclusive, and the last section ends at totalItemCount. With starts
                // [0, 5] and 10 items, section 1 covers items 5 to 9.
                int end = mFragment.sectionPositions.size() > i + 1 ? mFragment.sectionPositions.get(i + 1) : totalItemCount;

                if (firstVisibleItem >= start && firstVisibleItem < end) {
                    if (mFragment.spinner.getSelectedItemPosition() != i) {
                        mFragment.setSpinnerPosition(i, false);
                    }
                    break;
                }
            }
        }
    }
}
