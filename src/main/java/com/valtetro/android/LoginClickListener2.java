/*
 * Opens LoginActivity on each tap with no transition animation. Unlike the account and recent
 * orders entries, it passes no extras.
 */
package com.valtetro.android;

import android.content.Intent;
import android.view.View;

final class LoginClickListener2 implements android.view.View.OnClickListener {
    final MenuBaseActivity activity;

    LoginClickListener2(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
