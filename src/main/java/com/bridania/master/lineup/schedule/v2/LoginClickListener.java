/*
 * Handles the login dialog's button. It reads the username and password typed into the dialog
 * view, hides the soft keyboard, then runs LoginTask with those two strings in that order.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.DialogInterface;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.util.DateFormatter;

final class LoginClickListener implements DialogInterface.OnClickListener {
    final MyScheduleSharingFragment fragment;
    final View dialogView;

    LoginClickListener(MyScheduleSharingFragment fragment, View view) {
        this.fragment = fragment;
        dialogView = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        EditText usernameBox = (EditText) dialogView.findViewById(IdRes.username_box);
        EditText passwordBox = (EditText) dialogView.findViewById(IdRes.password_box);
        String username = usernameBox.getText().toString();
        String password = passwordBox.getText().toString();
        // input_method is the system service name for the keyboard manager. The username box's
        // window token names the window the keyboard is hidden from.
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService("input_method");
        IBinder windowToken = usernameBox.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        LoginTask loginTask = new LoginTask(fragment, fragment.getActivity());
        DateFormatter.executeTask(loginTask, new String[]{
            username, password
        });
    }
}
