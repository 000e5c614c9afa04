package com.bridania.master.lineup;

import android.os.AsyncTask;

import com.bridania.master.settings3.PreferencesRegistry;

/**
 * Loads the schedule of the stored sync account and reports 0 success, 1 network failure or 2
 * authentication failure.
 */
final class ScheduleLoadTask extends AsyncTask<Void, Void, Integer> {
    final SyncResultListener callback;

    ScheduleLoadTask(SyncResultListener callback) {
        this.callback = callback;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        SyncStatus status = LoginTask.sync(PreferencesRegistry.getCorePrefs().getLoginUser(),
                PreferencesRegistry.getCorePrefs().getLoginPassword(),
                PreferencesRegistry.getUserPrefs().getPrimaryIdList(),
                PreferencesRegistry.getUserPrefs().getSecondaryIdList(),
                PreferencesRegistry.getTutorialPrefs().getAuthToken());
        switch (status) {
            case SYNC_SUCCESS:
                ScheduleSyncHelper.loaded = true;
                PreferencesRegistry.getUserPrefs().setScheduleSyncLoggedIn(true);
                return 0;
            case AUTH_FAILURE:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    protected final void onPostExecute(Integer result) {
        callback.onSyncResult(result);
    }
}
