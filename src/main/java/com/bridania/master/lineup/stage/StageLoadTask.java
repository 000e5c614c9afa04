/*
 * Rebuilds the stage schedule as a flat list of views inside the fragment's scheduleContainer.
 * onPreExecute clears the container, and doInBackground creates a row for each event from
 * scheduleAdapter, publishing day and time separators before it where needed. onProgressUpdate
 * adds each published view on the main thread in the order it was published. onPostExecute
 * restores the saved scroll position and dismisses the loading dialog.
 */
package com.bridania.master.lineup.stage;

import android.os.AsyncTask;
import android.view.View;

import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.TimeSeparatorAdapter;
import com.bridania.master.model.Event;
import com.bridania.master.settings3.PreferencesRegistry;

public final class StageLoadTask extends AsyncTask<Object, Object, Object> {
    final StageFragment fragment;

    public StageLoadTask(StageFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.scheduleContainer.removeAllViews();
    }

    @Override
    protected final Object doInBackground(Object... params) {

        if (fragment.getActivity() != null) {

            EventDaySeparatorAdapter daySeparatorAdapter = new EventDaySeparatorAdapter(fragment.getActivity());
            TimeSeparatorAdapter timeSeparatorAdapter = new TimeSeparatorAdapter(fragment.getActivity());

            int size = fragment.scheduleAdapter.eventList.events.size();
            Event prevEvent = null;
            Event currentEvent = null;

            for (int i = 0; i < size; i++) {
                currentEvent = fragment.scheduleAdapter.getEvent(i);
                View view = fragment.scheduleAdapter.getView(i, null, fragment.scheduleContainer);
                // The item id stored as the tag is what StageItemClickListener2 reads back as the
                // event id when the row is tapped.
                view.setTag(fragment.scheduleAdapter.getItemId(i));
                view.setOnClickListener(new StageItemClickListener2(this));

                // prevEvent is null for the first row; when isSameSection returns true a day
                // separator is published, followed by a time separator if isNewTime also holds;
                // otherwise only a new time gets a separator.
                if (daySeparatorAdapter.isSameSection(prevEvent, currentEvent)) {
                    publishProgress(daySeparatorAdapter.bindView(currentEvent, null));
                    if (TimeSeparatorAdapter.isNewTime(prevEvent, currentEvent)) {
                        publishProgress(timeSeparatorAdapter.bindTimeView(currentEvent, null));
                    }
                } else if (TimeSeparatorAdapter.isNewTime(prevEvent, currentEvent)) {
                    publishProgress(timeSeparatorAdapter.bindTimeView(currentEvent, null));
                }
                // Checked after the separators are published but before the row, so a cancelled
                // run stops without adding further rows.
                if (isCancelled()) {
                    return null;
                }

                publishProgress(view);
                prevEvent = currentEvent;
            }
        }
        return null;
    }


    @Override
    protected final void onProgressUpdate(Object... result) {

        // Only View payloads are added, and anything else is ignored; so are the rows a cancelled
        // run published before a newer run cleared the schedule.
        if (result[0] instanceof View && !isCancelled()) {
            fragment.addScheduleView((View) result[0]);
        }
        super.onProgressUpdate(result);
    }

    @Override
    protected final void onPostExecute(Object res) {

        super.onPostExecute(res);

        // AsyncTask skips onPostExecute after cancel, so the scroll restore and dialog dismissal
        // happen only for a run that completed.
        int mLastScroll = PreferencesRegistry.getUserPrefs().getScrollPosition(StageFragment.TAG);
        fragment.scheduleContainer.scrollTo(0, mLastScroll);
        fragment.loadingDialog.dismiss();
    }
}
