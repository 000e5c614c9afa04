/*
 * Runnable that selects page tabIndex on the activity, using page 0 when tabIndex is -1.
 */
package com.bridania.master.retail;

final class SelectTabRunnable implements Runnable {
    final ConfigurableRetailTabActivity activity;
    final int tabIndex;
    SelectTabRunnable(ConfigurableRetailTabActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }
    @Override
    public final void run() {
        activity.selectPage(tabIndex != -1 ? tabIndex : 0);
    }
}
