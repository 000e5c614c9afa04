/*
 * Finishes a pin load on the UI thread. A refresh first clears all markers and overlays from the
 * map and the category views, then updates overlays for the current zoom. Every run adds saved
 * pins, reclusters and rebuilds the category views. Only a first load selects an initial pin
 * before onLoadComplete is reported.
 */
package com.bridania.master.map.pro;

final class PostLoadRunnable implements Runnable {
    final LoadCompleteForwarder parent;

    PostLoadRunnable(final LoadCompleteForwarder                 parent) {
        this.parent = parent;
    }

    public final void run() {
        if (this.parent.refresh) {
            this.parent.rootFragment.map.clear();
            this.parent.rootFragment.clearCategoryViews();
        }

        if (this.parent.rootFragment.pinManager != null) {
            if (this.parent.refresh) {
                this.parent.rootFragment.overlayManager.updateOverlays(this.parent.rootFragment.map.getCameraPosition().zoom);
            }

            this.parent.rootFragment.pinManager.addSavedPins();
            this.parent.rootFragment.pinManager.clusterPins();
        }

        this.parent.rootFragment.buildCategoryViews();

        if (!this.parent.refresh) {
            this.parent.rootFragment.selectInitialPin();
        }

        this.parent.rootFragment.onLoadComplete();
    }

}
