/*
 * Placeholder fragment whose whole view is the inflated lineup_nothing_here layout;
 * NothingHereYetActivity shows it.
 */
package com.bridania.master.general;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;

public class NothingHereYetFragment extends BaseFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(LayoutRes.lineup_nothing_here, container, false);
    }
}
