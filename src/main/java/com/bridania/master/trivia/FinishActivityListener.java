/*
 * Click handler that finishes the activity given as its second argument; TriviaActivity attaches
 * it to the quit dialog's "yes" button, passing itself as both arguments.
 */
package com.bridania.master.trivia;

import android.app.Activity;
import android.view.View;

final class FinishActivityListener implements View.OnClickListener {

    final Activity activity;

    final TriviaActivity triviaActivity;

    FinishActivityListener(TriviaActivity triviaActivity, Activity activity) {
        this.triviaActivity = triviaActivity;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
