/*
 * Click handler for the quit dialog's "no" button; it only dismisses TriviaActivity's quit dialog,
 * leaving the quiz as it was.
 */
package com.bridania.master.trivia;

import android.view.View;

final class DismissQuitDialogListener implements View.OnClickListener {

    final TriviaActivity activity;

    DismissQuitDialogListener(TriviaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.quitDialog.dismiss();
    }
}
