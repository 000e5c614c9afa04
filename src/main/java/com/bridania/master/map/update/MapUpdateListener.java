/*
 * Callback for MapArchiveUpdater progress percentages and completion.
 */
package com.bridania.master.map.update;

public interface MapUpdateListener {
    public void onProgress(int progress);
    public void onUpdateFinished();
}
