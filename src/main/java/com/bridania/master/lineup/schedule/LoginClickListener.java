/*
 * Handles the confirm button of a login dialog. It reads the typed username and password, hides
 * the keyboard, then runs a FacebookLoginSyncTask with them through DateFormatter.executeTask. It
 * does not save the credentials itself: the task stores them after a 200 response, and the task's
 * onPreExecute shows the progress dialog.
 */
package com.bridania.master.lineup.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.util.DateFormatter;

final class LoginClickListener implements DialogInterface.OnClickListener {
    final View view;
    final MyScheduleFragment fragment;

    LoginClickListener(
            final MyScheduleFragment fragment,
            final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(
            final DialogInterface dialog,
            final int which) {
        final EditText username = (EditText) view.findViewById(IdRes.username_box);
        final EditText password = (EditText) view.findViewById(IdRes.password_box);

        final String usernameText = username.getText().toString();
        final String passwordText = password.getText().toString();

        final InputMethodManager imm = (InputMethodManager) fragment
                .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(username.getWindowToken(),
                0);

        // The activity serves as the context from which the task loads its dialog strings.
        final FacebookLoginSyncTask sync = new FacebookLoginSyncTask(
                fragment,
                fragment.getActivity());
        DateFormatter.executeTask(
                sync,
                new String[]{usernameText, passwordText});
    }
}
