/*
 * Shows the details to be registered and sends them when the user confirms. Each time the fragment
 * resumes or becomes visible, populateFields rebuilds the registration from the wristband
 * preferences and fills the four text views. The complete button therefore sends what was stored
 * there when the screen last resumed or became visible. Pressing complete shows the progress
 * dialog built in onViewCreated and calls RegistrationService with a ConfirmCallback, which
 * dismisses that dialog and reports the outcome; a success ends in the host's onWristbandComplete.
 */
package com.bridania.master.wristband;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.WristbandPreferences;

public class RegistrationConfirmFragment extends BaseFragment {
    /**
     * Log tag, also used by ConfirmCallback.
     */
    static final String tag = RegistrationConfirmFragment.class.getSimpleName();
    /**
     * Built in onViewCreated, shown on complete, and dismissed by ConfirmCallback on either
     * outcome. It is not cancelable, so the user waits for the callback.
     */
    protected ProgressDialog progressDialog;
    /**
     * Replaced on each populateFields call; this is the object that complete sends.
     */
    protected WristbandRegistration registration;

    /**
     * Host activity, cast in onAttach. ConfirmSuccessClickListener calls it after a successful
     * registration.
     */
    WristbandCompletionListener listener;

    private TextView nameText;
    private TextView emailText;
    private TextView phoneText;
    private TextView rfidText;

    /**
     * Copies the given registration's fields into arguments under the arg_wristband_ keys. The
     * values on screen come from preferences in populateFields.
     */
    public static RegistrationConfirmFragment newInstance(final WristbandRegistration wristband) {
        RegistrationConfirmFragment fragment = new RegistrationConfirmFragment();
        Bundle args = new Bundle();
        args.putString("arg_wristband_first", wristband.firstName);
        args.putString("arg_wristband_last", wristband.lastName);
        args.putString("arg_wristband_email", wristband.email);
        args.putString("arg_wristband_phone", wristband.phone);
        args.putString("arg_wristband_rfid", wristband.wristbandId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.listener = getHostActivity(WristbandCompletionListener.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wristband_registration_confirm_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameText = (TextView)view.findViewById(R.id.wristband_registration_confirm_name_txt);
        emailText = (TextView)view.findViewById(R.id.wristband_registration_confirm_email_txt);
        phoneText = (TextView)view.findViewById(R.id.wristband_registration_confirm_phone_txt);
        rfidText = (TextView)view.findViewById(R.id.wristband_registration_confirm_rfid_txt);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Registering...");
        progressDialog.setCancelable(false);

        setClickListeners(R.id.wristband_registration_confirm_complete_btn);
        setClickListeners(R.id.wristband_registration_confirm_cancel_btn);
    }

    @Override
    public void onResume() {
        super.onResume();
        populateFields();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wristband_registration_confirm_complete_btn) {
            // The dialog is shown before the service call so that ConfirmCallback has a visible
            // dialog to dismiss.
            progressDialog.show();
            RegistrationService.register(registration, new ConfirmCallback(this));
        }
        else if (v.getId() == R.id.wristband_registration_confirm_cancel_btn) {
            // nothing to do on cancel
        }
        else {
            super.onClick(v);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            populateFields();
        }
    }

    private void populateFields() {
        // WP_PREF_005 holds the wristband id that WristbandActivationFragment stores. Missing keys
        // yield empty strings, so when both name keys are missing the name view shows a single
        // space.
        WristbandPreferences prefs = PreferencesRegistry.getWristbandPrefs();
        registration = new WristbandRegistration(prefs.getString("WP_PREF_005", ""),
                prefs.getString("WP_PREF_001", ""),
                prefs.getString("WP_PREF_002", ""),
                prefs.getString("WP_PREF_003", ""),
                prefs.getString("WP_PREF_004", ""));

        nameText.setText(registration.firstName + " " + registration.lastName);
        emailText.setText(registration.email);
        phoneText.setText(registration.phone);
        rfidText.setText(registration.wristbandId);
    }

    protected static void resetSuccessState() {
    }

    protected static void resetErrorState() {
    }
}
