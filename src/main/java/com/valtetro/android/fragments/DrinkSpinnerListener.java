/*
 * Reacts to spinner selections in BuildDrinkFragment. It moves the grow animation from the
 * previously selected row's cover view to the new row's, shows the chosen mixer's name and price,
 * and stores that mixer as the fragment's selectedItem. The spinner position indexes directly into
 * fragment.mixers.
 */
package com.valtetro.android.fragments;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valtetro.android.R;

final class DrinkSpinnerListener implements AdapterView.OnItemSelectedListener {
    final BuildDrinkFragment fragment;
    private Animation fadeAnimation = null;
    private View selectedView = null;

    public DrinkSpinnerListener(BuildDrinkFragment fragment, Context context) {
        this.fragment = fragment;
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.grow);
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Errors while stopping or starting either row's animation are swallowed, so the labels
        // and selectedItem still update.
        try {
            if (selectedView != null) {
                selectedView.clearAnimation();
            }
        } catch (Exception e) {
        }
        try {
            view.findViewById(R.id.cover_page).startAnimation(fadeAnimation);
        } catch (Exception e) {
        }
        selectedView = view.findViewById(R.id.cover_page);
        ((TextView) fragment.view.findViewById(R.id.alcohol_name)).setText(fragment.mixers.get(i).name);
        ((TextView) fragment.view.findViewById(R.id.alcohol_price)).setText("$" + String.format("%.2f", new Object[]{Double.valueOf(fragment.mixers.get(i).price)}));
        fragment.selectedItem = fragment.mixers.get(i);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
