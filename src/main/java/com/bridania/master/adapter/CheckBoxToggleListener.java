/*
 * Click handler for a whole drop-down row that toggles the row's check box, which in turn fires
 * the box's change listener.
 */
package com.bridania.master.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.bridania.master.IdRes;

final class CheckBoxToggleListener implements View.OnClickListener {
    final CheckedSpinnerAdapter owner;

    CheckBoxToggleListener(CheckedSpinnerAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        ((CheckBox) view.findViewById(IdRes.checkBox)).toggle();
    }
}
