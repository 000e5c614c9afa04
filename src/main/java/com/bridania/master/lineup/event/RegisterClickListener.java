package com.bridania.master.lineup.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridania.master.model.Event;
import com.bridania.master.web.WebActivity;

/**
 * A listener that handles a click on an Event that requires registration.
 */
final class RegisterClickListener implements View.OnClickListener {

	/**
	 * The event that requires registration.
	 */
	final Event event;

	/**
	 * Creates a new listener.
	 * @param event The event that requires registration.
	 */
	RegisterClickListener(Event event) {
		this.event = event;
	}

	@Override
	public final void onClick(View view) {
		Context context = view.getContext().getApplicationContext();
		Intent openWebView = new Intent(context, WebActivity.class);
		openWebView.putExtra("title_string", "Register");
		openWebView.putExtra("webview_url", event.imageUrl);
		// Started from the view's context rather than the application context, because starting an
		// activity from the application context needs a new-task flag.
		view.getContext().startActivity(openWebView);
	}
}
