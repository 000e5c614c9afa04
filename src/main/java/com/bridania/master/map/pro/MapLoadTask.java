package com.bridania.master.map.pro;

import android.os.AsyncTask;

import com.bridania.master.map.pro.cluster.MapPinManager;

/**
 * Reloads pin data in the background, then reports completion.
 */
public final class MapLoadTask extends AsyncTask {

    private LoadCallback    listener;
    private MapPinManager layerStore;

    public MapLoadTask(MapPinManager layerStore, LoadCallback listener) {
        this.layerStore = layerStore;
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        // One load at a time per store: a load started while another runs waits for it, so the
        // two never fill the same collections together. A load cancelled while it waited leaves
        // them to the load that replaced it.
        if (this.layerStore != null) {
            synchronized (this.layerStore) {
                if (isCancelled()) {
                    return null;
                }
                this.layerStore.refresh();
                this.layerStore.resetIfDirty();
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the UI thread, so the listener must be non-null.
        listener.onComplete();
    }

}
