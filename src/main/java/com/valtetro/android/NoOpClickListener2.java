/*
 * Consumes taps on its view without affecting the menu activity it holds.
 */
package com.valtetro.android;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
    final MenuBaseActivity activity;

    NoOpClickListener2(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
