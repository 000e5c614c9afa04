/*
 * Confirms the my_schedule_login dialog. It saves the typed username and password to core
 * preferences, hides the soft keyboard, then shows the progress dialog and starts the schedule
 * load with the given result listener.
 */
package com.bridania.master.lineup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.settings3.PreferencesRegistry;

final class LoginSubmitListener implements DialogInterface.OnClickListener {

    final View view;
    final Context context;
    final SyncResultListener listener;

    LoginSubmitListener(View view, Context context,
            SyncResultListener listener) {
        this.view = view;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText userBox = (EditText) view.findViewById(IdRes.username_box);
        EditText passBox = (EditText) view.findViewById(IdRes.password_box);
        String username = userBox.getText().toString();
        String password = passBox.getText().toString();

        // Values are stored exactly as typed, with no emptiness check, before the load begins.
        PreferencesRegistry.getCorePrefs().setLoginCredentials(username, password);

        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the username field's window token; the flag 0 asks for no special hide behaviour.
        manager.hideSoftInputFromWindow(userBox.getWindowToken(), 0);

        ScheduleSyncHelper.showSyncProgress(context, listener);
    }
}
