/*
 * Submit-dialog button handler for every question except the last: it fills the question page with
 * the next question, which advances the fragment's index, and then closes the dialog.
 */
package com.bridania.master.trivia;

import android.view.View;

final class NextQuestionListener implements View.OnClickListener {

    final TriviaFragment fragment;

    NextQuestionListener(TriviaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showNextQuestion();
        fragment.submitDialog.dismiss();
    }
}
