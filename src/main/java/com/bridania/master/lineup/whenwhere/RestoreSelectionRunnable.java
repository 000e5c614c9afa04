/*
 * Restores the When fragment's day spinner: it reattaches the listener, returns to the saved
 * position, may jump to today and may open the drop-down.
 */
package com.bridania.master.lineup.whenwhere;

import com.bridania.master.settings3.PreferencesRegistry;

final class RestoreSelectionRunnable implements Runnable {

    final WhenFragment fragment;

    RestoreSelectionRunnable(WhenFragment whenFragment) {
        fragment = whenFragment;
    }

    public final void run() {

        // Re-set the listener
        fragment.whenSpinner.setOnItemSelectedListener(fragment.spinnerListener);

        // Reset to the last day selected
        int dayIndex = PreferencesRegistry.getUserPrefs().getSpinnerPosition();
        if (dayIndex != fragment.whenSpinner.getSelectedItemPosition()) {
            fragment.whenSpinner.setSelection(dayIndex);
        }

        // The adapter index is set even when the spinner already shows that position, so the
        // drop-down highlight matches it.
        fragment.dayAdapter.selectedPosition = dayIndex;

        // Select today
        final boolean multiDay = fragment.showToday && fragment.hasSpinner();
        if (multiDay) {
            fragment.selectToday();
        }

        // Open the spinner for the user.
        if (PreferencesRegistry.getUserPrefs().useDateLabels() && PreferencesRegistry.getUserPrefs().shouldOpenDaySpinner()) {

            // performClick on a spinner opens its drop-down list.
            fragment.whenSpinner.performClick();
        }
    }
}
