package com.bridania.master.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.bridania.master.base.FragmentHelper;

/**
 * View helpers for screen parts.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Makes the fragment the click listener of its views with these ids; missing views are skipped.
     */
    public static <F extends Fragment & View.OnClickListener> void setOnClickListeners(F fragment, int... ids) {
        FragmentHelper.setClickListenersById(fragment, fragment.getView(), ids);
    }
}
