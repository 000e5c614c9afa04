/*
 * Called when the tag sync task finishes. It asks the ModelManager to load the screen's data
 * through the fragment's ObjectStore, under the fragment's TAG.
 */
package com.bridania.master.push;

import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.push.gcm.TagsSyncListener;

final class PushTagSyncCallback implements TagsSyncListener {

    final PushTagSelectionFragment fragment;

    PushTagSyncCallback(PushTagSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTagsSynced() {

        ModelManager.getInstance().load(PushTagSelectionFragment.TAG, fragment.dataSource);
    }
}
