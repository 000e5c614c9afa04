package com.bridania.master.lineup.whenwhere;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.settings3.PreferencesRegistry;

/**
 * Reacts to a day chosen in the spinner: it shows that day, records the position for the drop-down
 * highlight, scrolls the list to it and notes in user preferences that a day was picked.
 */
final class SpinnerItemSelectedListener
        implements AdapterView.OnItemSelectedListener {

    final WhenFragment fragment;

    SpinnerItemSelectedListener(WhenFragment whenFragment) {
        fragment = whenFragment;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectDay(position);
        fragment.dayAdapter.selectedPosition = position;
        fragment.scrollToSelectedDay();
        PreferencesRegistry.getUserPrefs().markDaySelected();
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
