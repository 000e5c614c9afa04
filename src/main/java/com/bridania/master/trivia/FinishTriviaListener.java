/*
 * Handles the submit-dialog button after the last question: it flips the quiz to the results page,
 * sends the completed screen and a completion event carrying the score to analytics, fills in the
 * score summary, and then closes the dialog.
 */
package com.bridania.master.trivia;

import android.view.View;

import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;

final class FinishTriviaListener implements View.OnClickListener {

    final TriviaFragment fragment;

    FinishTriviaListener(TriviaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.flipper.showNext();

        // Send GA View
        AnalyticsTracker.trackScreen(fragment.getActivity(),
                fragment.getString(StringRes.analytics_screen_trivia_completed));

        // Send GA Event
        AnalyticsTracker.trackEventWithValue(fragment.getActivity(),
                fragment.getString(StringRes.analytics_category_trivia),
                fragment.getString(StringRes.analytics_action_trivia_complete), null, fragment.score);

        // A score of exactly 1 uses a singular string that takes only the question count; for
        // example, 7 correct out of 10 fills the plural string with 7 and 10.
        if (fragment.score == 1) {
            fragment.correctAnswersText.setText(fragment.getString(StringRes.trivia_finished_score_1,
                    fragment.questions.size()));
        } else {
            fragment.correctAnswersText.setText(fragment.getString(StringRes.trivia_finished_score,
                    fragment.score, fragment.questions.size()));
        }
        fragment.submitDialog.dismiss();
    }
}
