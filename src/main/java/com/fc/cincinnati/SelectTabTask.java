package com.fc.cincinnati;

final class SelectTabTask implements Runnable {

    final MatchdayInformationActivity activity;
    final int index;

    SelectTabTask(MatchdayInformationActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // An index of -1 selects the first tab.
        activity.selectTab(index != -1 ? index : 0);
    }
}
