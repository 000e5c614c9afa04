/*
 * Keeps the day spinner in step with list scrolling: it finds the day section that holds the first
 * visible row and selects that day without marking the change as user-initiated.
 */
package com.bridania.master.lineup.whenwhere;

import android.widget.AbsListView;

final class SectionScrollListener
        implements AbsListView.OnScrollListener {

    final WhenFragment fragment;

    SectionScrollListener(WhenFragment whenFragment) {
        fragment = whenFragment;
    }

    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public final void onScroll(AbsListView absListView, int index, int visibleItemCount, int totalItemCount) {
        // Skipped when showSelectedDay is set or the fragment has no spinner.
        if (fragment.showSelectedDay || !fragment.hasSpinner()) {
            return;
        }

        for (int i = 0; i < fragment.headerPositions.size(); i++) {
            int startPosition = fragment.headerPositions.get(i).intValue();
            int endPosition = 0;

            if (fragment.headerPositions.size() > i + 1) {
                endPosition = fragment.headerPositions.get(i + 1).intValue();
            } else {
                endPosition = totalItemCount - 1;
            }

            // Section i runs from its header up to the next header. With headers [0, 12, 30] and
            // 40 rows, a first visible row of 15 falls in section 1, and the last section stops
            // before row 39.
            if (index >= startPosition && index < endPosition) {
                int indexSelected = fragment.whenSpinner.getSelectedItemPosition();

                if (indexSelected != i) {
                    final boolean userInitiated = false;
                    fragment.selectDayAndNotify(i, userInitiated);
                }

                return;
            }
        }
    }

}
