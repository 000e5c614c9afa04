/*
 * Reloads the stage's schedule when the user picks a day in the action-bar spinner. It records the
 * position on the day adapter, asks the fragment's event adapter to reload for one day or for all
 * days, and then restarts the fragment's background load through reloadStageData.
 */
package com.bridania.master.lineup.stage;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.model.ScheduleDay;

final class ScheduleSelectListener implements AdapterView.OnItemSelectedListener {
    final SpinnerSetupTask setupTask;

    ScheduleSelectListener(SpinnerSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.setupTask.adapter.selectedPosition = position;
        // Position 0 means all days only when the adapter shows that option. With a single day,
        // position 0 is that day and is handled below. Null start and end days reload every day.
        if (this.setupTask.adapter.showAllOption && position == 0 && this.setupTask.fragment.stage != null && this.setupTask.fragment.scheduleAdapter != null) {
            this.setupTask.fragment.scheduleAdapter.reloadForDays(this.setupTask.fragment.stage.getId(), null, null);
            this.setupTask.fragment.reloadStageData();
            return;
        }
        ScheduleDay day = (ScheduleDay) adapterView.getItemAtPosition(position);
        if (this.setupTask.fragment.scheduleAdapter == null || this.setupTask.fragment.stage == null) {
            Log.e(StageFragment.TAG, "Stage or mAdapter is null!");
            return;
        }
        // The same day is passed as both start and end, which limits the list to that one day.
        this.setupTask.fragment.scheduleAdapter.reloadForDays(this.setupTask.fragment.stage.getId(), day, day);
        this.setupTask.fragment.reloadStageData();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
