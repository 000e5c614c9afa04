/*
 * Switches the fragment between to-try and tried when a spinner entry is picked, by matching the
 * selected id against the mode ids. A reload is requested only when the mode actually changes. The
 * empty-state image and texts are set on every selection so that they always match the chosen
 * mode.
 */
package com.bridania.master.retail.mymenu;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.DrawableRes;
import com.bridania.master.StringRes;
import com.bridania.master.modelcore.ModelManager;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final MyMenuFragment fragment;

    SpinnerSelectionListener(MyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view,
                                     final int position, final long id) {
        if (id == MyMenuFragment.modeToTry) {
            // Picking to-try while currentMode is already modeToTry skips the reload and only
            // refreshes the empty-state views.
            if (fragment.currentMode != MyMenuFragment.modeToTry) {
                fragment.currentMode = MyMenuFragment.modeToTry;
                ModelManager.getInstance().load(MyMenuFragment.TAG, fragment);
            }
            // Uses the empty-state views that MyMenuFragment.onViewCreated found, so those views
            // must be set before a selection arrives.
            fragment.emptyImage.setImageResource(DrawableRes.plus_ic_large);
            fragment.emptyTitle.setText(StringRes.my_menu_to_try_empty_title);
            fragment.emptyText.setText(StringRes.my_menu_to_try_empty_detail_text);
        } else if (id == MyMenuFragment.modeTried) {
            if (fragment.currentMode != MyMenuFragment.modeTried) {
                fragment.currentMode = MyMenuFragment.modeTried;
                ModelManager.getInstance().load(MyMenuFragment.TAG, fragment);
            }
            fragment.emptyImage.setImageResource(DrawableRes.pencil_ic_large);
            fragment.emptyTitle.setText(StringRes.my_menu_tried_empty_title);
            fragment.emptyText.setText(StringRes.my_menu_tried_empty_detail_text);
        }
    }

    /**
     * When nothing is selected, the current mode and list stay as they are.
     */
    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
