/*
 * Click handler for the OK button of showCustomDialog that finishes the hosting activity and then
 * dismisses the dialog.
 */
package com.valtetro.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class FinishDialogClickListener implements View.OnClickListener {

    final boolean finishOnClick = true;
    final Context context;
    final Dialog dialog;

    FinishDialogClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The context must be an Activity or the cast throws; finishOnClick is always true.
        if (finishOnClick) ((Activity) context).finish();
        dialog.dismiss();
    }

}
