/*
 * Handles the reply to the send-email request: it closes the progress dialog, reads the JSON body,
 * and shows the server's message or error text in a dialog. When the success flag is true it also
 * stores the entered address as the user's email. Network errors skip parsing and show the message
 * they carry.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;

import com.valtetro.android.AppUtils;
import com.valtetro.android.SessionManager;
import com.valtetro.android.ContactStorageType;
import com.valtetro.android.rest.RestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

final class SendEmailCallback extends RestCallback 
{
	final SendEmailListener listener;
	final Dialog dialog;		    	
    final String email;

	SendEmailCallback(SendEmailListener listener, Dialog dialog, String email)
	{
		this.listener = listener;
		this.dialog = dialog;
		this.email = email;
	}
	
	@Override
	public final void success(Object o, Response response) {
		String msg = null;
		// The check leaves alone a dialog that is already closed or was never shown.
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
		String body = AppUtils.readResponseBody(response);
    	try {
			// If the body is not JSON or a key is missing, the exception is printed and msg keeps
			// its value so far, which may still be null.
			JSONObject json = new JSONObject(body);
			if(json.getBoolean("success")){
				msg = json.getString("message");
				// Saves the address typed in the field, and only on success.
				SessionManager.getInstance(listener.context).saveContactInfo(listener.context, ContactStorageType.UserEmailStoringType, email);
			} else {
				msg = json.getString("error");
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	// Both outcomes use the error dialog, so a success message also appears under the error
    	// title.
    	DialogHelper.showErrorDialog(listener.context, msg);
	}

	@Override
	public final void onError(String msg) {
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
    	DialogHelper.showErrorDialog(listener.context, msg);
	}
}
