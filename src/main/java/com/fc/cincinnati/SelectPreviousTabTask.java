package com.fc.cincinnati;

import com.bridania.master.retail.ConfigurableRetailTabActivity;

final class SelectPreviousTabTask implements Runnable {

    final ConfigurableRetailTabActivity activity;
    final int index;

    SelectPreviousTabTask(ConfigurableRetailTabActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // Selects the tab one before indexOfPoiCategory(index), e.g. position 3 gives tab 2. An index of
        // -1, or a result of -1, selects the first tab.
        int tabPosition = -1;
        if (index != -1) {
            tabPosition = ConfigurableRetailTabActivity.indexOfPoiCategory(index) - 1;
        }
        activity.selectPage(tabPosition < 0 ? 0 : tabPosition);
    }
}
