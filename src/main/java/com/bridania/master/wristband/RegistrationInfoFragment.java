/*
 * Introductory screen of the wristband flow. onAttach resolves the host as
 * RegistrationInfoListener, and onViewCreated routes the continue and skip buttons to this
 * fragment's onClick. Continue calls onInfoContinue, which in WristbandActivity shows the form
 * step. Ids other than the two buttons go to the base class's onClick.
 */
package com.bridania.master.wristband;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.R;
import com.bridania.master.base.BaseFragment;

public class RegistrationInfoFragment extends BaseFragment implements View.OnClickListener {
    private RegistrationInfoListener listener;

    public static RegistrationInfoFragment newInstance() {
        return new RegistrationInfoFragment();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Cast from the host activity in onAttach, so the listener is set before any click can
        // arrive.
        listener = getHostActivity(RegistrationInfoListener.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wristband_registration_info_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClickListeners(R.id.wristband_registration_info_continue_btn, R.id.wristband_registration_info_skip_btn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wristband_registration_info_continue_btn) {
            listener.onInfoContinue();
        } else if (id == R.id.wristband_registration_info_skip_btn) {
            // skipping needs no action here
        } else {
            super.onClick(v);
        }
    }
}
