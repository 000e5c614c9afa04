/*
 * Opens a dialog for emailing the order from the confirmation screen. It inflates the email layout
 * into a light AppCompat alert dialog with no title. The address field is prefilled with the
 * stored user email when one exists. The field, the cart's order id and the dialog are then handed
 * to a SendEmailListener attached to the confirm button.
 */
package com.valtetro.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.valtetro.android.dialogs.SendEmailListener;

final class SendEmailClickListener implements View.OnClickListener {
    final ConfirmationActivity activity;

    SendEmailClickListener(ConfirmationActivity confirmationActivity) {
        activity = confirmationActivity;
    }
    @Override
    public final void onClick(View view) {
        Context context = activity;
        // SendEmailListener receives the cart's order id as its transaction id.
        String transactionId = activity.cartInfo.orderId;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View email = layoutInflater.inflate(R.layout.send_email_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog_AppCompat_Light));
        final Dialog dialog = builder.setView(email).create();
        // requestWindowFeature must run before show() installs the dialog's content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SessionManager.getInstance(context);
        String userEmail = SessionManager.getContactInfo(context, ContactStorageType.UserEmailStoringType);
        final EditText etEmail = ((EditText) email.findViewById(R.id.email_address));
        // A null or empty stored email leaves the field blank for the user to fill in.
        if (userEmail != null && userEmail.length() > 0) {
            etEmail.setText(userEmail);
        }
        email.findViewById(R.id.confirm_button).setOnClickListener(new SendEmailListener(etEmail, context, transactionId, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
