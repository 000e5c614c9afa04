package com.bridania.master.lineup.whenwhere;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.settings3.PreferencesRegistry;

/**
 * Handles a user day pick: show that day, highlight it in the dropdown, scroll to it, record the
 * pick.
 */
final class SpinnerItemSelectedListener
        implements AdapterView.OnItemSelectedListener {

    final WhenFragment fragment;

    SpinnerItemSelectedListener(WhenFragment whenFragment) {
        fragment = whenFragment;
    }

    public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        fragment.selectDay(i);
        // Set after selectDay so the dropdown highlights the same position.
        fragment.dayAdapter.selectedPosition = i;
        fragment.scrollToSelectedDay();
        PreferencesRegistry.getUserPrefs().markDaySelected();
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
