/*
 * Spinner adapter whose drop-down rows carry a check box; a click on the row toggles it, and
 * changes reach an ItemCheckedListener with the row position.
 */
package com.bridania.master.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;

public abstract class CheckedSpinnerAdapter extends BaseSpinnerAdapter {
    ItemCheckedListener listener;

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        boolean convertViewNull = convertView == null;
        convertView = super.getDropDownView(position, convertView, parent);
        // Only newly inflated rows get the click listener; recycled rows already have one.
        if (convertViewNull) {
            convertView.setOnClickListener(new CheckBoxToggleListener(this));
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(IdRes.checkBox);
        // Detaching the old listener first keeps setChecked from reporting this programmatic
        // change, and from reporting it under a recycled row's old position.
        checkBox.setOnCheckedChangeListener(null);
        boolean itemChecked = isItemChecked(checkBox, position);
        if (itemChecked != checkBox.isChecked()) {
            checkBox.setChecked(itemChecked);
        }
        checkBox.setOnCheckedChangeListener(new CheckBoxChangeListener(this, position));
        return convertView;
    }

    final int getDropDownLayout() {
        return LayoutRes.spinner_checked_dropdown_item;
    }

    public void setListener(ItemCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * By default the box keeps whatever state it already shows, including a recycled row's.
     */
    public boolean isItemChecked(CheckBox checkBox, int position) {
        return checkBox.isChecked();
    }
}
