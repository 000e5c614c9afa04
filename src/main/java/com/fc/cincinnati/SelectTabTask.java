/*
 * Selects the tab at the given index, or the first tab when the index is -1. Example: 3 selects
 * tab 3.
 */
package com.fc.cincinnati;

import com.bridania.master.retail.ConfigurableRetailTabActivity;

final class SelectTabTask implements Runnable {

    final ConfigurableRetailTabActivity activity;
    final int index;

    SelectTabTask(ConfigurableRetailTabActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        activity.selectPage(index != -1 ? index : 0);
    }
}
