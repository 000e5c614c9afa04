/*
 * Shows the confirmation screen after registration. Once its view exists, it binds to its parent
 * fragment as a ContinueCallback. Its continue button is visible only when the action bar uses tab
 * navigation, and a tap reports onContinue to that parent.
 */
package com.bridania.master.contest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.base.NavigationMode;
import com.bridania.master.view.FestButton;

public class ContestCompletedFragment extends BaseFragment {

    /**
     * Set in onViewCreated from the parent fragment and read by ContinueClickListener.
     */
    ContinueCallback callback;

    public static ContestCompletedFragment newInstance() {
        return new ContestCompletedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.contest_completed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent must implement ContinueCallback; if it does not, the cast fails and is
        // rethrown with the parent named.
        final Fragment parent = getParentFragment();
        try {
            this.callback = (ContinueCallback) parent;
        } catch (ClassCastException ex) {
            throw new ClassCastException(parent.toString() + " must implement Callback");
        }

        final FestButton continueBtn = (FestButton) getView().findViewById(IdRes.registration_completed_continue_btn);
        final int navigationMode = ((AppCompatActivity) getActivity()).getSupportActionBar().getNavigationMode();
        // Outside tab navigation the button is hidden, so no continue action can be taken from
        // this screen.
        boolean _tabbedMode = navigationMode == NavigationMode.TABS;
        if (_tabbedMode) {
            continueBtn.setVisibility(View.VISIBLE);
        } else {
            continueBtn.setVisibility(View.GONE);
        }

        continueBtn.setOnClickListener(new ContinueClickListener(this));
    }

    @Override
    public void onClick(View view) {
    }

}
