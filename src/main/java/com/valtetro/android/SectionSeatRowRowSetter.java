/*
 * Stores each index chosen in the picker it is attached to into the section-seat-row activity's
 * sectionIndex field, replacing the previous value.
 */
package com.valtetro.android;

import widget.picker.listener.PickerIndexListener;

final class SectionSeatRowRowSetter implements PickerIndexListener {
    SectionSeatRowActivity activity;
    SectionSeatRowRowSetter (SectionSeatRowActivity sectionSeatRowActivity){
        activity = sectionSeatRowActivity;
    }

    @Override public final void onIndexSelected(int index) {
        activity.sectionIndex = index;
    }
}
