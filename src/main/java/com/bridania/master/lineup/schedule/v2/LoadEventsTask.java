package com.bridania.master.lineup.schedule.v2;

import android.os.AsyncTask;

/**
 * Hands the friend's events, already loaded, to the screen through its runnable once the task has
 * passed the background executor, so the list is filled after onResume has returned; nothing is
 * shown once the activity is finishing.
 */
final class LoadEventsTask extends AsyncTask<Object, Void, Void> {
    final MyScheduleSharingFriendActivity activity;
    final ShowEventsRunnable showEvents;

    LoadEventsTask(MyScheduleSharingFriendActivity activity, ShowEventsRunnable showEvents) {
        this.activity = activity;
        this.showEvents = showEvents;
    }

    @Override
    protected final Void doInBackground(Object... params) {
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        if (!activity.isFinishing()) {
            showEvents.run();
        }
    }
}
