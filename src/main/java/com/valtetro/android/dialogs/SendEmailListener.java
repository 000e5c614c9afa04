/*
 * Click handler for the email entry dialog that reads the address, shows a progress dialog, starts
 * the send request and then dismisses the entry dialog. SendEmailCallback handles the reply,
 * closing the progress dialog and using this listener's context for its own dialog and for saving
 * the address.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.valtetro.android.SessionManager;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.rest.ApiManager;

/**
 * Sends the entered address along with the order id given at construction and the settings clientId.
 */
public final class SendEmailListener implements View.OnClickListener
{
	final EditText emailField;
	/**
	 * Also read by SendEmailCallback, so it must stay usable until the reply arrives.
	 */
	final Context context;
	final String orderId;
	final Dialog dialog;
	
	public SendEmailListener(EditText emailField, Context context, String orderId, Dialog dialog) 
	{
		this.emailField = emailField;
		this.context = context;
		this.orderId = orderId;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) 
	{
	    String enteredEmail = emailField.getText().toString();
	    // The progress dialog is handed to the callback, which closes it on both success and
	    // error.
	    Dialog progressDialog = ProgressDialogs.showProgressDialog(context, "Please wait.");
	    ApiManager.getUserApi(context).sendEmail(orderId, enteredEmail, 
	    		SessionManager.getInstance(context).settings.apiToken, 
	    		new SendEmailCallback(this, progressDialog, enteredEmail));
	    // Dismissed right away, before any reply, so the result appears later in a separate
	    // dialog.
	    dialog.dismiss();		        	
	}		
}
