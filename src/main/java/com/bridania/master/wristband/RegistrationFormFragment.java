/*
 * Collects the registrant's details and drives the first registration call. onAttach resolves the
 * host as RegistrationSubmitter. onClickContinueToNextStep hides the keyboard, validates the
 * inputs, then sends buildRegistration's request with a FormCallback. The callback's success
 * dialog, through FormSuccessClickListener, reads submitter and calls buildRegistration again, so
 * inputs changed while the call is in flight are what reach the confirm step.
 */
package com.bridania.master.wristband;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridania.master.R;
import com.bridania.master.base.MultiContainerChildFragment;
import com.bridania.master.util.DismissDialogClickListener;

/**
 * Form step of WristbandActivity. It checks the email pair, then the other fields, and only then
 * sends the registration; an accepted one is reported to the submitter.
 */
public class RegistrationFormFragment extends MultiContainerChildFragment {
    protected EditText emailInput;
    protected EditText confirmEmailInput;
    protected EditText firstNameInput;
    protected EditText lastNameInput;
    protected EditText phoneInput;
    protected EditText wristbandIdInput;

    /**
     * Host activity; it is read by FormSuccessClickListener, not by this class.
     */
    RegistrationSubmitter submitter;

    public static RegistrationFormFragment newInstance() {
        return new RegistrationFormFragment();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.submitter = getHostActivity(RegistrationSubmitter.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wristband_registration_form_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailInput = (EditText)view.findViewById(R.id.wristband_registration_form_email_input);
        confirmEmailInput = (EditText)view.findViewById(R.id.wristband_registration_form_confirm_email_input);
        firstNameInput = (EditText)view.findViewById(R.id.wristband_registration_form_fname_input);
        lastNameInput = (EditText)view.findViewById(R.id.wristband_registration_form_lname_input);
        phoneInput = (EditText)view.findViewById(R.id.wristband_registration_form_phone_input);
        wristbandIdInput = (EditText)view.findViewById(R.id.wristband_registration_form_wristband_id_input);

        setClickListeners(R.id.wristband_registration_form_continue_btn);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wristband_registration_form_continue_btn) {
            onClickContinueToNextStep();
        }
        else {
            super.onClick(v);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void onClickContinueToNextStep() {
        // Requires the fragment to be attached and to have a view, since getActivity() and
        // getView() are used without checks.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        String email = emailInput.getText().toString();
        //if email is missing or confirm email not identical
        if ((email != null && !email.isEmpty() && !email.equals(confirmEmailInput.getText().toString()))
                || (email == null || email.isEmpty())
                ) {
            // An email problem is reported before any empty field, so each click shows at most one
            // validation dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.wristband_registration_form1_popup_title);
            builder.setMessage(R.string.wristband_registration_form1_popup_text);
            builder.setNegativeButton(R.string.wristband_registration_form1_popup_btn, null);
            builder.show();
        } else if (hasEmptyFields()) {
            String title = getString(R.string.wristband_registration_missing_field_title);
            String message = getString(R.string.wristband_registration_missing_field_message);
            Context context = getActivity();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setNeutralButton(context.getResources().getString(R.string.general_ok), new DismissDialogClickListener());
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            RegistrationRequest registration = buildRegistration();
            // With no activity the service receives a null progress dialog.
            ProgressDialog progressDialog = getActivity() != null ? new ProgressDialog(getActivity()) : null;
            if (progressDialog != null) {
                progressDialog.setMessage(getString(R.string.wristband_registration_dialog));
            }
            // The submitter is told once the success dialog is acknowledged (FormSuccessClickListener).
            RegistrationService.register(registration, progressDialog, new FormCallback(this));
        }
    }

    /**
     * WristbandActivity.onRegistrationSubmitted casts the request back to WristbandRegistration,
     * so this method must keep returning that type.
     */
    RegistrationRequest buildRegistration() {
        return new WristbandRegistration(wristbandIdInput.getText().toString(),
                firstNameInput.getText().toString(),
                lastNameInput.getText().toString(),
                emailInput.getText().toString(),
                phoneInput.getText().toString());
    }

    /**
     * Scans the holder layout's children up to but not including the last one. Each child that
     * casts to EditText and has exactly empty text sets the flag. Because text.matches("") is true
     * only for a zero-length string, a field containing " " counts as filled. Children that are
     * not EditText are skipped through the ClassCastException.
     */
    private boolean hasEmptyFields() {
        LinearLayout layout = (LinearLayout) getView().findViewById(R.id.wristband_registration_form_text_field_holder);
        boolean anyEmpty = false;
        for (int i = 0; i < layout.getChildCount() - 1; i++) {
            try {
                EditText editText = (EditText) layout.getChildAt(i);
                String text = editText.getText().toString();
                if (text.matches("")) {
                    anyEmpty = true;
                }
            } catch (ClassCastException e) {
                // child is not a text field
            } catch (Exception e) {
                // Any other failure on one child is printed, and the scan continues with the next
                // child.
                e.printStackTrace();
            }
        }
        return anyEmpty;
    }

}
