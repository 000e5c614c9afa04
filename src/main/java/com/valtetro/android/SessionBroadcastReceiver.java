/*
 * Keeps a MenuBaseActivity in step with session broadcasts, matched by their action string. Login
 * calls onLoggedIn and logout calls handleLogout. A user update rebuilds the activity's User and,
 * if a CartFragment is found, that fragment's User as well. The stop and start advertise actions
 * set the beacons_status label to OFF or ON. Other actions are ignored.
 */
package com.valtetro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valtetro.android.data.User;
import com.valtetro.android.fragments.CartFragment;

final class SessionBroadcastReceiver extends BroadcastReceiver {
    final MenuBaseActivity activity;

    SessionBroadcastReceiver(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.appetizeapp.android.login".equals(action)) {
            activity.onLoggedIn();
            if(activity.sessionConfig != null) {}
        }else if("com.appetizeapp.android.logout".equals(action)) {
            MenuBaseActivity.handleLogout(activity);
            if(activity.sessionConfig != null) {}
        }else if("com.appetizeapp.android.user_updated".equals(action)) {
            activity.user = new User(activity);
            // The lookup uses CartFragment's simple class name as the tag, so the fragment is
            // found only if it was added under that tag.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
            if(fragment != null) {
                CartFragment cartFragment = (CartFragment) fragment;
                cartFragment.user = new User(cartFragment.activityContext);
                return;
            }
        }else if("com.appetizeapp.android.stop_advertise".equals(action)) {
            ((TextView) activity.findViewById(R.id.beacons_status)).setText("OFF");
        }else if("com.appetizeapp.android.start_advertise".equals(action)) {
            ((TextView)activity.findViewById(R.id.beacons_status)).setText("ON");
        }
    }
}
