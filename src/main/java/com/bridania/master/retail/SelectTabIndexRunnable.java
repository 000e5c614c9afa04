/*
 * Runnable that selects a tab page from a POI category through ConfigurableRetailTabActivity.
 */
package com.bridania.master.retail;

final class SelectTabIndexRunnable implements Runnable {
    final ConfigurableRetailTabActivity activity;
    final int tabIndex;
    SelectTabIndexRunnable(ConfigurableRetailTabActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }
    @Override
    public final void run() {
        // The page is the reported position minus one, so 3 gives page 2; an input of -1 or a
        // reported 0 falls back to page 0.
        int index = tabIndex != -1 ? ConfigurableRetailTabActivity.indexOfPoiCategory(tabIndex) - 1 : -1;
        activity.selectPage(index == -1 ? 0 : index);
    }
}
