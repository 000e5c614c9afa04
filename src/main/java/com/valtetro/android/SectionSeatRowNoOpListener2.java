/*
 * Picker listener that only holds the section-seat-row activity and adds no behaviour of its own.
 */
package com.valtetro.android;

import widget.picker.listener.PickerListener;

final class SectionSeatRowNoOpListener2 implements PickerListener {
    SectionSeatRowActivity activity;
    SectionSeatRowNoOpListener2(SectionSeatRowActivity sectionSeatRowActivity){
        activity = sectionSeatRowActivity;
    }
}
