/*
 * Stores each index chosen in the picker it is attached to into the section-seat-row activity's
 * rowIndex field, replacing the previous value.
 */
package com.valtetro.android;

import widget.picker.listener.PickerIndexListener;

final class SectionSeatRowSeatSetter implements PickerIndexListener {
    SectionSeatRowActivity activity;
    SectionSeatRowSeatSetter(SectionSeatRowActivity sectionSeatRowActivity){
        activity = sectionSeatRowActivity;
    }

    @Override public final void onIndexSelected(int index) {
        activity.rowIndex = index;
    }
}
