/*
 * Plain onboarding page that inflates the shared onboarding layout without attaching it to the
 * container, and otherwise defers to BaseFragment.
 */
package com.bridania.master.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;

public class BaseOnboardingFragment extends BaseFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.onboarding_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
}
