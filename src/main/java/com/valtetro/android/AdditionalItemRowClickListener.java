package com.valtetro.android;

import android.view.View;
import android.widget.CheckBox;

/**
 * A tap anywhere on an add-on row flips the row's checkbox, whose own listener does the rest.
 */
final class AdditionalItemRowClickListener implements View.OnClickListener {
    final ItemDetailsActivity activity;
    final CheckBox checkBox;

    AdditionalItemRowClickListener(ItemDetailsActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
