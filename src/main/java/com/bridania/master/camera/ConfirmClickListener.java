/*
 * Click handler that has the held FilterActivity save its image and then finish with a result,
 * always in that order.
 */
package com.bridania.master.camera;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final FilterActivity activity;

    ConfirmClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveImage();
        activity.finishWithResult();
    }

}
