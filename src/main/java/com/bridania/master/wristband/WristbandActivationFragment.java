/*
 * Takes a wristband id and starts its activation. onViewCreated chooses a mode from the hosting
 * activity, showing the onboarding button row inside BaseOnboardingActivity and the standalone row
 * otherwise. Both continue buttons lead to submitActivation. That method checks the video box,
 * then the id, and either shows an explanatory dialog with a DialogOkListener or stores the id and
 * calls RegistrationService.activate with an ActivationCallback given this fragment.
 */
package com.bridania.master.wristband;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridania.master.R;
import com.bridania.master.base.MultiContainerChildFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.WristbandPreferences;
import com.bridania.master.onboarding.BaseOnboardingActivity;

public class WristbandActivationFragment extends MultiContainerChildFragment {
    /**
     * Host activity, cast in onAttach; WristbandActivity implements it.
     */
    ActivationListener listener;

    private EditText idInput;
    private CheckBox videoCheck;

    private ViewGroup onboardingButtonContainer;
    private ViewGroup buttonContainer;

    /**
     * Holds ActivationMode.ONBOARDING or STANDALONE once onViewCreated has run, and the int
     * default before that.
     */
    int mode;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.listener = getHostActivity(ActivationListener.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wristband_activation_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        idInput = (EditText)view.findViewById(R.id.wristband_activation_id_edit);

        videoCheck = (CheckBox)view.findViewById(R.id.wristband_activation_video_check);

        onboardingButtonContainer = (ViewGroup)view.findViewById(R.id.wristband_activation_onboarding_button_container);
        buttonContainer = (ViewGroup)view.findViewById(R.id.wristband_activation_button_container);

        setClickListeners(R.id.wristband_activation_onboarding_continue_button,
                R.id.wristband_activation_onboarding_skip_button,
                R.id.wristband_activation_continue_button);

        // Only one of the two button rows is visible at a time, so only that row's buttons can be
        // pressed.
        if (getActivity() instanceof BaseOnboardingActivity) {
            mode = ActivationMode.ONBOARDING;
            onboardingButtonContainer.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.GONE);
        }
        else {
            mode = ActivationMode.STANDALONE;
            onboardingButtonContainer.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wristband_activation_onboarding_continue_button) {
            submitActivation();
        } else if (id == R.id.wristband_activation_onboarding_skip_button) {
            // skipping needs no action here
        } else if (id == R.id.wristband_activation_continue_button) {
            submitActivation();
        } else {
            super.onClick(v);
        }
    }

    private void submitActivation() {
        String id = idInput.getText().toString();
        WristbandPreferences prefs = PreferencesRegistry.getWristbandPrefs();
        // The id is stored only once it passes validation, replacing the stored one that
        // RegistrationConfirmFragment reads.

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The checks run in this order, so an unchecked box is reported even when the id is also
        // empty. Each failed check falls through to the shared OK button below.
        if (!videoCheck.isChecked()) {
            builder.setMessage("You must verify that you have watched the PSA video and agree to Example Festival's terms of service");
        }
        else if (id.isEmpty()) {
            builder.setMessage("You did not enter a wristband id");
        }
        else {
            // This method never shows the dialog itself; it only hands it to
            // RegistrationService.activate.
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Activating wristband...");

            // An id that is not an int is rejected. "AB12" and "3000000000" are rejected, and "0042"
            // gives 42.
            int intId = 0;
            // Integer.parseInt also rejects surrounding spaces, so " 42" fails, while a sign is
            // accepted, so "-5" gives -5.
            try { intId = Integer.parseInt(id);
            } catch (NumberFormatException e) {
                builder.setMessage("You did not enter a valid wristband id");
                builder.setNeutralButton(R.string.general_ok, new DialogOkListener(this));
                builder.create().show();
                // Returning here skips the shared button setup below, which this branch has
                // already done.
                return;
            }

            // The typed text is stored rather than intId, so "0042" is kept with its leading
            // zeros. It is written before the activation call, whatever that call's result.
            prefs.putString("WP_PREF_005", id);
            RegistrationService.activate(intId, progressDialog, new ActivationCallback(this));
            return;
        }

        builder.setNeutralButton(R.string.general_ok, new DialogOkListener(this));
        builder.create().show();
    }
}
