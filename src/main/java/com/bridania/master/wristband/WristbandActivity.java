/*
 * Hosts the wristband flow in content_frame as three steps: info (0), form (1) and confirm (2).
 * The fragments call back through the four listener interfaces. onInfoContinue and
 * onRegistrationSubmitted advance with showStep, while onWristbandActivated and
 * onWristbandComplete leave for the launch target. currentStep is the shared state that showStep
 * sets and onBackPressed reads to step backwards with the reverse animations, and it is saved
 * across recreation.
 */
package com.bridania.master.wristband;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.R;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.base.BaseFragment;

public class WristbandActivity extends BaseActivity implements WristbandCompletionListener,
                                                               RegistrationSubmitter,
                                                               RegistrationInfoListener,
                                                               ActivationListener {
    /**
     * Set by onRegistrationSubmitted and needed for step 2. It is not saved in the bundle, so it
     * is null after the activity is recreated.
     */
    private WristbandRegistration registration;

    private int currentStep = 0;

    /**
     * The info and form fragments are created once and reused by showStep, while the confirm
     * fragment is rebuilt on every visit to step 2. None of the three fields is restored after
     * recreation.
     */
    private RegistrationInfoFragment infoFragment;
    private RegistrationFormFragment formFragment;
    private RegistrationConfirmFragment confirmFragment;

    public static Intent createIntent(final Context context) {
        return new Intent(context, WristbandActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawersLocked(false);
        setTitle("Wristband Activation");

        // Step 0 is shown here without going through showStep, and currentStep starts at 0 to
        // match. The drawer's Wristband Activation (default extra "activation") shows the
        // activation form in its place.
        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the shown fragment itself, so only
            // the step number is read back.
            currentStep = savedInstanceState.getInt("current_step", 0);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        boolean activation = "activation".equals(getIntent().getStringExtra("default_extra"));
        ft.add(R.id.content_frame, activation ? new WristbandActivationFragment() : RegistrationInfoFragment.newInstance());
        ft.commit();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_step", currentStep);
    }

    @Override
    public final void onInfoContinue() {
        showStep(1, false);
    }

    @Override
    public final void onRegistrationSubmitted(final RegistrationRequest registrationRequest) {
        // The cast throws ClassCastException for any other RegistrationRequest subclass.
        this.registration = (WristbandRegistration) registrationRequest;
        showStep(2, false);
    }

    @Override
    public final void onWristbandActivated() {
        onWristbandComplete();
    }

    @Override
    public final void onWristbandComplete() {
        //transition after a successful wristband registration
        Intent intent = new Intent();
        WristbandSplashActivity.configureLaunchIntent(this, intent);
        // With CLEAR_TOP and NEW_TASK, if the launch target is already in the task it is brought
        // forward and the activities above it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showStep(final int step, final boolean reverse) {
        BaseFragment fragment = null;
        switch(step) {
            case 0:
                if (infoFragment == null) {
                    infoFragment = RegistrationInfoFragment.newInstance();
                }
                fragment = infoFragment;
                break;
            case 1:
                if (formFragment == null) {
                    formFragment = RegistrationFormFragment.newInstance();
                }
                fragment = formFragment;
                break;
            case 2:
                // Without a registration nothing is shown, but currentStep still becomes 2 below.
                if (registration != null) {
                    confirmFragment = RegistrationConfirmFragment.newInstance(registration);
                    fragment = confirmFragment;
                }
                break;
            // An unknown step only records the number; the shown fragment does not change.
            default:
                currentStep = step;
                return;
        }

        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (reverse) {
                ft.setCustomAnimations(R.anim.profile_in_left, R.anim.profile_out_right);
            }
            else {
                ft.setCustomAnimations(R.anim.profile_in_right, R.anim.profile_out_left);
            }
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
        }

        currentStep = step;
    }

    @Override
    public void onBackPressed() {
        // Back from step 0 leaves the activity, and from step 1 or 2 it goes one step back with
        // the reverse animations. Any other step value ignores back.
        if (currentStep == 0) {
            super.onBackPressed();
        }
        else if (currentStep == 1) {
            showStep(0, true);
        }
        else if (currentStep == 2) {
            showStep(1, true);
        }
    }
}
