package com.valtetro.android.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtetro.android.SessionManager;

final class OpenUrlClickListener implements View.OnClickListener {

	final ItemAdapter adapter;

	OpenUrlClickListener(ItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The URL is read at click time, so it follows the current settings rather than those at
		// bind time.
		String url = SessionManager.getInstance(adapter.context).settings.sponsorTermsOfServiceUrlStringForBundlesOffer;
		// double check we have URL and it is not empty
		if (url != null && url.length() > 0) {
			try {
				// create the intent, passing in the url to loaded
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// Needed because adapter.context need not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

}
