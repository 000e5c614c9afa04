package com.bridania.master.lineup.schedule.v2;

import android.content.Context;
import android.os.AsyncTask;

import com.bridania.master.StringRes;
import com.bridania.master.lineup.SyncProgressCallback;
import com.bridania.master.lineup.SyncResult;
import com.bridania.master.lineup.SyncResultCode;
import com.bridania.master.lineup.SyncStatus;
import com.bridania.master.lineup.schedule.FacebookLoginSyncTask;

/**
 * Signs in with the login dialog's credentials and schedules the events the server returns, as
 * FacebookLoginSyncTask does; the fragment's sync listener shows the progress and reloads the
 * schedule. Params: username, password.
 */
final class LoginTask extends AsyncTask<String, Void, SyncResult> {
    final SyncProgressCallback callback;
    private final Context context;

    LoginTask(MyScheduleSharingFragment fragment, Context context) {
        this.callback = fragment.shareListAdapter;
        this.context = context;
    }

    @Override
    protected final void onPreExecute() {
        callback.onSyncStart();
    }

    @Override
    protected final SyncResult doInBackground(String... params) {
        switch (FacebookLoginSyncTask.loginAndFetchEvents(params)) {
            case 1:
                return new SyncResult(SyncStatus.SYNC_SUCCESS, SyncResultCode.SUCCESS, context.getString(StringRes.sync_success_message_dialog));
            case 2:
                return new SyncResult(SyncStatus.AUTH_FAILURE, SyncResultCode.ERROR, context.getString(StringRes.sync_authfail_message_dialog));
            case 4:
                return new SyncResult(SyncStatus.BAD_REQUEST, SyncResultCode.ERROR, context.getString(StringRes.sync_badrequest_message_dialog));
            default:
                return new SyncResult(SyncStatus.NETWORK_FAILURE, SyncResultCode.NO_CONNECTION, context.getString(StringRes.sync_networkfail_message_dialog));
        }
    }

    @Override
    protected final void onPostExecute(SyncResult result) {
        callback.onSyncFinished(result);
    }
}
