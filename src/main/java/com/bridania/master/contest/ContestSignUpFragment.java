/*
 * Collects contest registration details, validates them and submits them. The gender spinner is
 * filled from a string array, and its listener writes each choice into the public gender field;
 * onViewCreated binds the other inputs and the parent SignUpCallback. Continue checks the fields
 * in a fixed order and shows only the first error. Valid input becomes a JSON object posted
 * through NewsletterRequester, whose result reaches SignUpResultHandler. Skip, and confirming the
 * too-young dialog, both call onSignUpSkipped.
 */
package com.bridania.master.contest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bridania.master.ArrayResources;
import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.onboarding.BaseOnboardingActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.view.FestButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ContestSignUpFragment extends BaseFragment {

    /**
     * Read once when the class is initialised and sent as AppId in every submission.
     */
    private static final int appId = PreferencesRegistry.getUserPrefs().appId;


    private EditText firstNameField, lastNameField, emailField, zipField, ageField;
    private Spinner genderSpinner;
    private CheckBox emailOptInBox;
    private CheckBox attendingBox;
    /**
     * Written by GenderSelectionListener on each spinner selection and read at submit time; it
     * holds the selected item's text.
     */
    public String gender;
    /**
     * The parent fragment, bound in onViewCreated; the dialog and result listeners also reach the
     * parent through it.
     */
    SignUpCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.contest_sign_up_fragment, container, false);

        Spinner spinner = (Spinner) v.findViewById(IdRes.registration_gender);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), ArrayResources.gender_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The listener keeps gender in step with the spinner, so no lookup is needed at submit
        // time.
        spinner.setOnItemSelectedListener(new GenderSelectionListener(this));

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Fragment parent = getParentFragment();
        // The parent must implement SignUpCallback; a failed cast is rethrown with the parent
        // named.
        try {
            this.callback = (SignUpCallback) parent;
        } catch (ClassCastException ex) {
            throw new ClassCastException(parent.toString() + " must implement Callback");
        }
        firstNameField = (EditText) view.findViewById(IdRes.registration_first_name);
        lastNameField = (EditText) view.findViewById(IdRes.registration_last_name);
        emailField = (EditText) view.findViewById(IdRes.registration_email);
        zipField = (EditText) view.findViewById(IdRes.registration_zip);

        genderSpinner = (Spinner) view.findViewById(IdRes.registration_gender);

        this.ageField = (EditText) view.findViewById(IdRes.registration_age);
        emailOptInBox = (CheckBox) view.findViewById(IdRes.registration_email_signup);
        attendingBox = (CheckBox) view.findViewById(IdRes.registration_attending);

        // Weight 2 with 10-pixel margins; applied to the continue button only when the skip button
        // is hidden.
        LinearLayout.LayoutParams weighted = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        weighted.weight = 2;
        weighted.setMargins(10, 10, 10, 10);

        FestButton skipBtn = (FestButton) view.findViewById(IdRes.registration_skip_btn);
        FestButton continueBtn = (FestButton) view.findViewById(IdRes.registration_continue_btn);
        // Each id passed here is one that onClick below handles.
        setClickListeners(new int[]{IdRes.registration_continue_btn});

        // Skip is offered only inside onboarding; elsewhere the button is hidden and never
        // registered.
        if (getActivity() instanceof BaseOnboardingActivity) {
            skipBtn.setVisibility(View.VISIBLE);
            setClickListeners(new int[]{IdRes.registration_skip_btn});
        } else {
            skipBtn.setVisibility(View.GONE);

            continueBtn.setLayoutParams(weighted);
        }

        setClickListeners(new int[]{IdRes.contest_terms_text});
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == IdRes.registration_continue_btn) {
            onClickContinue();
        } else if (id == IdRes.registration_skip_btn) {
            onClickSkip();
        } else if (id == IdRes.contest_terms_text) {
            // The terms link comes from user preferences and opens in whichever app handles the
            // view intent.
            String url = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_CONTEST_TERMS_URL);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            // Other ids fall through to the base class handling.
            super.onClick(v);
        }
    }

    /**
     * Reads every field, hides the keyboard, then validates; it submits only when no check fails.
     */
    private void onClickContinue() {
        final String firstName = firstNameField.getText().toString();
        final String lastName = lastNameField.getText().toString();
        final String email = emailField.getText().toString();
        final String zip = zipField.getText().toString();
        final String gender = this.gender;
        final String age = this.ageField.getText().toString();
        final boolean emailOptIn = emailOptInBox.isChecked();
        final boolean checkBoxTwo = attendingBox.isChecked();

        // Blank and non-numeric ages both become 0: "" skips parsing, and "abc" fails in parseAge.
        // Both, like "0", then hit the blank-age error.
        final int ageInt = !age.equals("") ? parseAge(age) : 0;
        boolean validInput = true;

        hideKeyboard();

        // Checks run in order and stop at the first failure, so each attempt shows one dialog:
        // names, email, gender, blank age, then minimum age.
        if (TextUtils.isEmpty(firstName)) {
            validInput = false;
            showErrorDialog(StringRes.registration_name_error);
        } else if (TextUtils.isEmpty(lastName)) {
            validInput = false;
            showErrorDialog(StringRes.registration_name_error);
        } else if (!DateFormatter.isValidEmail(email)) {
            validInput = false;
            showErrorDialog(StringRes.registration_email_error);
        } else if (gender.equals("Select")) {
            validInput = false;
            showErrorDialog(StringRes.registration_gender_error);
        } else if (ageInt == 0) {
            validInput = false;
            showErrorDialog(StringRes.registration_age_blank_error);
        } else if (ageInt < PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_CONTEST_AGE_REQUIREMENT)) {
            validInput = false;

            // Too young: nothing is submitted, and confirming the dialog ends the sign-up flow.
            final int ageError = StringRes.registration_age_error;
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(ageError);
            builder.setPositiveButton(StringRes.general_ok, new ConfirmDialogListener(this));
            builder.show();
        }


        if (validInput) {
            // Age is sent as the typed text, not the parsed number.
            final JSONObject json = buildSignUpJson(firstName, lastName, email, zip, gender, age, emailOptIn, checkBoxTwo);
            // The activity serves as the context for the request queue; the outcome arrives
            // through SignUpResultHandler.
            NewsletterRequester.submitSignUp(getActivity(), json, new SignUpResultHandler(this));
        }
    }

    private void onClickSkip() {
        hideKeyboard();
        callback.onSignUpSkipped();
    }

    /**
     * Returns 0 for text that is not a whole number, such as "12a"; the caller treats 0 as blank.
     */
    private static int parseAge(final String age) {
        try {
            return Integer.parseInt(age);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows a message with an OK button that only dismisses it, leaving the form as filled in.
     */
    private void showErrorDialog(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageId);
        builder.setPositiveButton(StringRes.general_ok, new DismissDialogListener(this));
        builder.show();
    }

    private static JSONObject buildSignUpJson(final String firstName,
                                              final String lastName,
                                              final String email,
                                              final String zip,
                                              final String gender,
                                              final String age,
                                              final boolean emailOpt,
                                              final boolean checkBoxTwo) {

        final JSONObject json = new JSONObject();

        // A JSONException is printed, and the partly filled object is still returned and sent.
        try {
            json.put("FirstName", firstName);
            json.put("LastName", lastName);
            json.put("email", email);
            json.put("zip", zip);
            json.put("gender", gender);
            json.put("age", age);
            json.put("emailOptIn", emailOpt);
            json.put("checkboxTwo", checkBoxTwo);
            json.put("AppId", appId);
            // The device id is read from core preferences each time the object is built.
            json.put("deviceid", PreferencesRegistry.getCorePrefs().getUdid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Does nothing when no view in the activity has focus.
     */
    private void hideKeyboard() {
        final View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
