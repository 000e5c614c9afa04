/*
 * Tracks the drink picked in a SwitchDrinkFragment selector. The newly selected row's cover view
 * plays a grow animation and the previous cover's animation is cleared. The name and price labels
 * are filled from the drinks list, and that drink becomes the fragment's selectedDrink.
 */
package com.valtetro.android.fragments;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valtetro.android.R;

final class DrinkSelectionListener implements AdapterView.OnItemSelectedListener {
    final SwitchDrinkFragment fragment;
    /**
     * Loaded once in the constructor and shared by every row.
     */
    private Animation animation = null;
    /**
     * Cover view of the last selected row, kept so its animation can be stopped on the next
     * selection.
     */
    private View coverView = null;

    public DrinkSelectionListener(SwitchDrinkFragment fragment, Context context) {
        this.fragment = fragment;
        this.animation = AnimationUtils.loadAnimation(context, R.anim.grow);
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Exceptions are swallowed here and in the next block, so a row without a cover_page view
        // still updates the labels and the selection.
        try {
            if (this.coverView != null) {
                this.coverView.clearAnimation();
            }
        } catch (Exception e) {
        }
        try {
            view.findViewById(R.id.cover_page).startAnimation(this.animation);
        } catch (Exception e) {
        }
        this.coverView = view.findViewById(R.id.cover_page);
        ((TextView) this.fragment.rootView.findViewById(R.id.alcohol_name)).setText(this.fragment.drinks.get(position).name);
        ((TextView) this.fragment.rootView.findViewById(R.id.alcohol_price)).setText("$" + this.fragment.drinks.get(position).price);
        // position indexes drinks directly, so drinks must be in the same order as the adapter's
        // rows.
        this.fragment.selectedDrink = this.fragment.drinks.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
