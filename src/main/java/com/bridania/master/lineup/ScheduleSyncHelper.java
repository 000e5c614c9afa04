/*
 * Provides static entry points for two schedule sync flows. In the first, showSyncDialog asks the
 * user to log in or confirms stored credentials, and the chosen dialog listener ends in
 * SyncStarter.onSyncRequested. In the second, showLoginDialog collects credentials,
 * LoginSubmitListener saves them and calls showSyncProgress. That call runs loadData with a
 * SyncResultCallback, which dismisses the progress dialog and reports the outcome. loadData and
 * ensureLoaded can also run the load with no dialog at all.
 */
package com.bridania.master.lineup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.LineupSyncMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.util.List;

public class ScheduleSyncHelper {

    public static String TAG = ScheduleSyncHelper.class.getSimpleName();

    /**
     * ensureLoaded checks this flag and starts a load only while it is false.
     */
    public static boolean loaded = false;

    public static void startSync(SyncProgressCallback callback, String username, String password,
            String authToken) {
        // The task receives the user's primary and secondary id lists with the credentials, in the
        // order username, password, primary, secondary, token.
        LoginTask task = new LoginTask(callback);
        String filterId = PreferencesRegistry.getUserPrefs().getPrimaryIdList();
        String filterIdType = PreferencesRegistry.getUserPrefs().getSecondaryIdList();
        DateFormatter.execute(task, username, password, filterId, filterIdType, authToken);
    }
    
    public static boolean areCredentialsValid(String username, String password) {
        if(username == null || password == null)
            return false;
        // Comparing against "" case-insensitively is just an emptiness test, so whitespace-only
        // values still count as valid.
        if("".equalsIgnoreCase(username) || "".equalsIgnoreCase(password))
            return false;
        return true;
    }

    public static void showSyncDialog(Context context, SyncStarter starter ) {
        GeneralPrefs config = PreferencesRegistry.getCorePrefs();
        LineupSyncMode mode = config.getLineupSyncMode();
        // Outside SCHED mode nothing is shown and no sync starts.
        if(mode != LineupSyncMode.SCHED) {
            return;
        }
        String festivalName = PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME);
        String title = context.getString(StringRes.schedule_sync_dialog_title, festivalName);
        String login = context.getString(StringRes.schedule_sync_dialog_log_in);
        String sync = context.getString(StringRes.schedule_sync_dialog_sync_button);
        String cancel = context.getString(StringRes.schedule_sync_dialog_cancel);

        // Without saved credentials the user is offered the login form. With them, only a
        // confirmation appears, and its Sync button reuses the saved values.
        if (!PreferencesRegistry.getCorePrefs().hasLoginCredentials()) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(context.getString(StringRes.schedule_sync_dialog_message, festivalName))
                    .setPositiveButton(login, new LoginDialogListener(context, login, starter, cancel))
                    .setNeutralButton(cancel, null)
                    .create().show();
        }else{
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage("You are about to Sync your schedule with "+festivalName+", click Sync to continue or Cancel to exit")
                    .setPositiveButton(sync, new SyncConfirmListener(starter))
                    .setNeutralButton(cancel, null)
                    .create().show();
        }
    }

    public static List<Long> getScheduleIds() {
        List<Long> ids = LineupQuery.getScheduledEventIds(DatabaseProvider.getUserDatabase());
        return ids;
    }

    public static void showLoginDialog(Context context, SyncResultListener listener) {
        View loginView = LayoutInflater.from(context).inflate(LayoutRes.my_schedule_login, null);

        String title = context.getString(StringRes.syncapp_login_title_dialog);
        String submit = context.getString(StringRes.facebook_login_button_dialog);
        String cancel = context.getString(StringRes.sync_cancel_button_dialog);

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(loginView)
                .setPositiveButton(submit, new LoginSubmitListener(loginView, context, listener))
                .setNeutralButton(cancel, null)
                .create().show();
    }

    public static void showSyncProgress(Context context, SyncResultListener listener) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        String title = context.getString(StringRes.facebook_title_dialog);
        String message = context.getString(StringRes.facebook_message_dialog);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // The dialog is indeterminate and cannot be cancelled, so it stays until
        // SyncResultCallback dismisses it when a result arrives.
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        loadData(new SyncResultCallback(context, progressDialog, listener));
    }

    public static void ensureLoaded() {
        if(!loaded) {
            loadData(null);
        }
    }

    public static void loadData(SyncResultListener listener) {
        // Wrapping the listener makes a null listener acceptable, which is what ensureLoaded
        // passes.
        SyncResultListener callback = new ForwardingSyncCallback(listener);
        ScheduleLoadTask task = new ScheduleLoadTask(callback);
        task.execute();
    }
}
