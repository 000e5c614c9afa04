/*
 * Opens a sponsor's link when its banner is tapped, first logging a click event labelled with the
 * sponsor name; a null URL logs the click and opens nothing.
 */
package com.bridania.master.lineup.sponsor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.model.Sponsor;
import com.bridania.master.StringRes;
import com.bridania.master.web.WebActivity;

final class SponsorClickListener implements View.OnClickListener {
	final Context context;
	final Sponsor sponsor;
	final String url;

	SponsorClickListener(final Context context, final Sponsor sponsor, final String url) {
		this.context = context;
		this.sponsor = sponsor;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		//track analytics
		AnalyticsTracker.trackEventWithLabel(context,
				context.getResources().getString(StringRes.analytics_category_sponsor),
				context.getResources().getString(StringRes.analytics_action_click),
				sponsor.name);
		if (url != null) {
			String httpUrl = url;
			if (!httpUrl.contains("http://") && !httpUrl.contains("https://"))
				httpUrl = "http://" + url;

			// The sponsor name is passed as the page title.
			final Intent intent = WebActivity.createIntent(context,
					httpUrl,
					sponsor.name);
			context.startActivity(intent);
		}
	}
};
