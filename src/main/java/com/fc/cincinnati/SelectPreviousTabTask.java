package com.fc.cincinnati;

final class SelectPreviousTabTask implements Runnable {

    final MatchdayInformationActivity activity;
    final int index;

    SelectPreviousTabTask(MatchdayInformationActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // Selects the tab one before findPosition(index), e.g. position 3 gives tab 2. An index of
        // -1, or a result of -1, selects the first tab.
        int tabPosition = -1;
        if (index != -1) {
            tabPosition = MatchdayInformationActivity.findPosition(index) - 1;
        }
        activity.selectTab(tabPosition == -1 ? 0 : tabPosition);
    }
}
