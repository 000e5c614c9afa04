package com.bridania.master.settings;

import com.bridania.master.lineup.SyncResultListener;

/**
 * After the schedule sync sign-in dialog, the sync button shows the new state.
 */
final class LineupSyncListener implements SyncResultListener {
    final SettingsFragment fragment;

    LineupSyncListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSyncResult(int result) {
        fragment.updateScheduleSyncingButton();
    }
}
