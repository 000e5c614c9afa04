/*
 * Stores each index chosen in the picker it is attached to into the section-seat-row activity's
 * seatIndex field, replacing the previous value.
 */
package com.valtetro.android;

import widget.picker.listener.PickerIndexListener;

final class SectionSeatRowLevelSetter implements PickerIndexListener {
    SectionSeatRowActivity activity;
    SectionSeatRowLevelSetter(SectionSeatRowActivity sectionSeatRowActivity){
        activity = sectionSeatRowActivity;
    }

    @Override public final void onIndexSelected(int index) {
        activity.seatIndex = index;
    }
}
