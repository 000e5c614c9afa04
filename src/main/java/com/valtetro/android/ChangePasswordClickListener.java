/*
 * Opens the change-password dialog from a click: it inflates the layout, wires text watchers to
 * the two password fields, themes the save button from the session theme, and hands save clicks to
 * ChangePasswordListener with an AccountInfoDialogCallback2 that reaches back to this listener's
 * activity.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valtetro.android.dialogs.ChangePasswordCallback;
import com.valtetro.android.dialogs.ChangePasswordListener;
import com.valtetro.android.dialogs.ConfirmPasswordWatcher;
import com.valtetro.android.dialogs.DismissOnClickListener;
import com.valtetro.android.dialogs.NewPasswordWatcher;

/**
 * Each click builds a new change-password dialog. A save goes to
 * AccountInfoActivity.changePassword through AccountInfoDialogCallback2.
 */
final class ChangePasswordClickListener implements View.OnClickListener {
    AccountInfoActivity activity;

    ChangePasswordClickListener (AccountInfoActivity accountInfoActivity) {
        activity = accountInfoActivity;
    }

    @Override public final void onClick(View v) {
        Context context = ChangePasswordClickListener.this.activity;
        // The callback keeps this listener so it can later reach activity when the save goes
        // through.
        ChangePasswordCallback dialogCallback = new AccountInfoDialogCallback2(this);
        Dialog dialog = new Dialog(context, R.style.DialogAnimTheme);
        dialog.setContentView(R.layout.dialog_change_password);
        EditText editOldPassword = (EditText)dialog.findViewById(R.id.edit_old_password);
        EditText editNewPassword = (EditText)dialog.findViewById(R.id.edit_new_password);
        // The hint is the msg_new_password string formatted with 8, so that number fills the
        // string's placeholder.
        editNewPassword.setHint(String.format(context.getResources().getString(R.string.msg_new_password), new Object[]{8}));
        // The watchers are crossed: the one on the new-password field is given the old-password
        // field, and the one on the old-password field is given the new-password field, each along
        // with the dialog.
        editNewPassword.addTextChangedListener(new NewPasswordWatcher(editOldPassword, dialog));
        editOldPassword.addTextChangedListener(new ConfirmPasswordWatcher(editNewPassword, dialog));
        dialog.findViewById(R.id.btn_back).setOnClickListener(new DismissOnClickListener(dialog));
        Button saveButton = (Button)dialog.findViewById(R.id.btn_save);
        AppUtils.setViewThemeBackground(saveButton, context);
        // The first three text states all use the theme's primary color and the last uses its
        // accent color; the session is looked up again for each argument.
        AppUtils.setButtonTextStates(saveButton, SessionManager.getInstance(context).sessionStore.theme.primaryColor, SessionManager.getInstance(context).sessionStore.theme.primaryColor, SessionManager.getInstance(context).sessionStore.theme.primaryColor, SessionManager.getInstance(context).sessionStore.theme.accentColor);
        saveButton.setOnClickListener(new ChangePasswordListener(dialog, dialogCallback));
        dialog.show();
    }
}
