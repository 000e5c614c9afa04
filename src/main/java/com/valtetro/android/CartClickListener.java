/*
 * Selects the MainActivity tab for whichever item the revolvingImageView is currently showing.
 */
package com.valtetro.android;

import android.view.View;

final class CartClickListener implements View.OnClickListener {
    final MainActivity activity;

    CartClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTab(activity.revolvingImageView.getCurrentItem());
    }
}
