/*
 * Runs as a task posted to the spinner after the options menu has set the spinner's adapter, and
 * only then attaches a ScheduleSelectListener, which reaches the fragment and the day adapter
 * through this task's fields.
 */
package com.bridania.master.lineup.stage;

import android.widget.Spinner;

import com.bridania.master.lineup.whenwhere.ScheduleDayAdapter;

final class SpinnerSetupTask implements Runnable {
    final StageFragment fragment;
    final Spinner spinner;
    final ScheduleDayAdapter adapter;

    SpinnerSetupTask(StageFragment fragment, Spinner spinner, ScheduleDayAdapter adapter) {
        this.fragment = fragment;
        this.spinner = spinner;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.spinner.setOnItemSelectedListener(new ScheduleSelectListener(this));
    }
}
