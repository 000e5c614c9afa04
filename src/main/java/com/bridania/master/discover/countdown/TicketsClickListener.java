/*
 * Opens the ticket URL in WebActivity, titled with the tickets string, when the buy-tickets panel
 * of CountdownFragment is tapped. The URL is read from user preferences at click time.
 */
package com.bridania.master.discover.countdown;

import android.view.View;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.web.WebActivity;

final class TicketsClickListener implements View.OnClickListener {
    final CountdownFragment fragment;

    TicketsClickListener(final CountdownFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().startActivity(WebActivity.createIntent(fragment.getActivity(),
                PreferencesRegistry.getUserPrefs().getTicketUrl(), fragment.getString(StringRes.tickets_title)));
    }
}
