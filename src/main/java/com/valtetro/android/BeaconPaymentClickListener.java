/*
 * Starts a beacon payment from the venue detail screen when the session settings enable counter
 * payments. A user who is not logged in is sent to the login screen first.
 */
package com.valtetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valtetro.android.data.User;

final class BeaconPaymentClickListener implements View.OnClickListener {
    final EventVenueDetailActivity activity;

    BeaconPaymentClickListener(EventVenueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SessionManager.getInstance(activity).settings.beaconPaymentAtCounterEnabled) {
            if (User.isLoggedIn(activity)) {
                activity.startBeaconPayment();
				return;
			}
			final Intent intent;
            intent = new Intent(activity,
                    LoginActivity.class);
            // Request code 3001 lets the activity pick out the login result when it returns.
            activity.startActivityForResult(intent, 3001);
            return;
        }
        // Reached only when beaconPaymentAtCounterEnabled is off, because both logged-in and
        // logged-out branches above return.
        Toast.makeText(activity, "No user logged in. Please log in to proceed with beacon payments.", Toast.LENGTH_LONG).show();
    }
}
