/*
 * Click handler that only closes the fragment's submit dialog; TriviaFragment attaches it when the
 * player submits without choosing an answer.
 */
package com.bridania.master.trivia;

import android.view.View;

final class DismissSubmitDialogListener implements View.OnClickListener {

    final TriviaFragment fragment;

    DismissSubmitDialogListener(TriviaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitDialog.dismiss();
    }
}
