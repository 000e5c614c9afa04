/*
 * Forwards a row check box change to the adapter's listener, along with the row position captured
 * at bind time.
 */
package com.bridania.master.adapter;

import android.widget.CompoundButton;

final class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final CheckedSpinnerAdapter owner;

    CheckBoxChangeListener(CheckedSpinnerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The listener is read on each change, so one set after binding still receives events.
        if (this.owner.listener != null) {
            this.owner.listener.onItemChecked(this.position, isChecked);
        }
    }
}
