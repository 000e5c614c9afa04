/*
 * Click handler that forwards every click to the held FilterActivity's saveImage and does nothing
 * else; in particular it does not finish the activity.
 */
package com.bridania.master.camera;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final FilterActivity activity;

    CancelClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveImage();
    }

}
