package com.bridania.master.view;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Spinner;

import com.bridania.master.ColorRes;

/**
 * Styles the action bar's spinners like the action bar's arrows. A missing spinner is left alone.
 */
public final class SpinnerStyler {

    private SpinnerStyler() {
    }

    public static void style(Spinner spinner, Resources resources) {
        if (spinner != null && spinner.getBackground() != null) {
            spinner.getBackground().setColorFilter(resources.getColor(ColorRes.actionbar_arrow_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void apply(Spinner spinner, Resources resources) {
        style(spinner, resources);
    }

    public static void applyStyle(Spinner spinner, Resources resources) {
        style(spinner, resources);
    }

    /** True when the view is missing or not shown. */
    public static boolean isHidden(View view) {
        return view == null || view.getVisibility() != View.VISIBLE;
    }
}
