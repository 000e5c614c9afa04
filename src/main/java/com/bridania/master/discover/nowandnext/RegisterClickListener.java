/*
 * Opens WebActivity titled "Register" on the event's imageUrl, taken from the Event captured when
 * the row was bound. The intent is built with the application context but started from the tapped
 * view's context.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Intent;
import android.view.View;

import com.bridania.master.model.Event;
import com.bridania.master.web.WebActivity;

final class RegisterClickListener implements View.OnClickListener {
    final NowAndNextAdapter adapter;
    final Event event;

    RegisterClickListener(final NowAndNextAdapter adapter, final Event event) {
        super();
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(view.getContext().getApplicationContext(), WebActivity.class);
        intent.putExtra("title_string", "Register");
        intent.putExtra("webview_url", event.imageUrl);
        view.getContext().startActivity(intent);
    }
}
