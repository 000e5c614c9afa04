/*
 * Click handler on the venue detail screen that opens LoginActivity with a plain intent. The
 * detail screen stays on the back stack.
 */
package com.valtetro.android;

import android.content.Intent;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final EventVenueDetailActivity activity;
    LoginClickListener(EventVenueDetailActivity eventVenueDetailActivity) {
        activity = eventVenueDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
