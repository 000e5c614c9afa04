/*
 * Opens the ticket page for an event when its ticket button is tapped. Without the deep-link
 * toggle, it logs an analytics event and shows event.description in the app's WebActivity. With
 * the toggle, a package name from user preferences decides what happens: the description URL goes
 * to a view intent, or the user is sent to that package's store page.
 */
package com.bridania.master.lineup.event;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.model.Event;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.web.WebActivity;

final class TicketClickListener implements View.OnClickListener {
    private final Event event;

    TicketClickListener(Event event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        String ticketString = AppContextHolder.context.getResources().getString(StringRes.get_tickets_text);
        if(!PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_HAS_TICKET_DEEPLINK)) {
            // The event's getDayKey() value is used as the analytics label.
            AnalyticsTracker.trackEventWithLabel(v.getContext(), v.getContext().getString(StringRes.analytics_category_buy_tickets), v.getContext().getString(StringRes.analytics_action_click), event.getDayKey());
            final Intent ticketIntent = new Intent(v.getContext().getApplicationContext(), WebActivity.class);
            ticketIntent.putExtra("title_string", ticketString);
            ticketIntent.putExtra("webview_url", event.description);
            v.getContext().startActivity(ticketIntent);
        } else {
            String deepLink = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_TICKET_DEEPLINK);
            String url =  event.description;

            // The deep-link string is treated as a package name. When that package is installed,
            // the URL is opened with ACTION_VIEW, so the system can route it to a matching app.
            if(EventListAdapter.isPackageInstalled(deepLink, AppContextHolder.context)) {
                Intent playStoreIntent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(url));
                v.getContext().startActivity(playStoreIntent);
            } else {
                //send traffic to store
                Intent httpIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="+deepLink));
                v.getContext().startActivity(httpIntent);
            }
        }
    }
}
