/*
 * A newsletter sign-up form held in a two-page ViewFlipper. Page 0 is the form and page 1 the
 * registered state, chosen on each resume from the stored registration flag. Required text fields
 * are registered with EditTextValidator, whose listener is a SubmitButtonListener for this
 * fragment. On submit, the two email entries must match exactly; then the keyboard is hidden, a
 * progress dialog is shown, and a NewsletterSignupTask is started with the payload from
 * buildPayload, reporting to a NewsletterDialogListener. The resubmit button clears the flag and
 * returns to the form.
 */
package com.bridania.master.social.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsLetterFragment extends BaseFragment {

    public static final String TAG = NewsLetterFragment.class.getSimpleName();
    private ViewFlipper viewFlipper;
    private EditText firstNameField, lastNameField, emailField, emailConfirmField, zipField;
    private CheckBox liveStockCheck, generalShowCheck, ticketCheck;
    /**
     * Copied from the text fields on submit; birthDate and cellPhone are only ever set to null.
     */
    private String firstName, lastName, email, emailConfirm, zip, birthDate, cellPhone;
    /**
     * Subscription names sent for each ticked checkbox.
     */
    private String liveStockTag, generalShowTag, ticketTag;
    Button submitButton;
    /**
     * Created in onViewCreated and shown just before the sign-up task is started.
     */
    ProgressDialog progressDialog;

    public NewsLetterFragment() {
        email = null;
        emailConfirm = null;
        firstName = null;
        lastName = null;
        zip = null;
        birthDate = null;
        cellPhone = null;
        liveStockTag = "LiveStockNews";
        generalShowTag = "GeneralShowNews";
        ticketTag = "TicketNews";
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        return inflater.inflate(LayoutRes.news_registeration_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        viewFlipper = (ViewFlipper) view.findViewById(IdRes.newsletter_view_flipper);
        firstNameField = (EditText) view.findViewById(IdRes.newsletter_first_name);
        lastNameField = (EditText) view.findViewById(IdRes.newsletter_last_name);
        emailField = (EditText) view.findViewById(IdRes.newsletter_email);
        emailConfirmField = (EditText) view.findViewById(IdRes.newsletter_email_confirm);
        zipField = (EditText) view.findViewById(IdRes.newsletter_zip);
        liveStockCheck = (CheckBox) view.findViewById(IdRes.newsletter_check_a);
        generalShowCheck = (CheckBox) view.findViewById(IdRes.newsletter_check_b);
        ticketCheck = (CheckBox) view.findViewById(IdRes.newsletter_check_c);
        submitButton = (Button) view.findViewById(IdRes.newsletter_submit_btn);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Processing request...");

        // Listener that is notified when form validation passes
        EditTextValidator.setValidationListener(new SubmitButtonListener(this));

        // Register any widgets that apply to form validation (required fields)
        EditTextValidator.register(firstNameField);
        EditTextValidator.register(lastNameField);
        EditTextValidator.register(emailField);
        EditTextValidator.register(emailConfirmField);
        EditTextValidator.register(zipField);

        // Both buttons are routed to onClick below.
        setClickListeners(new int[]{
                IdRes.newsletter_submit_btn , IdRes.newsletter_resubmit_btn
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is read on every resume, so the page shown always follows the stored
        // registration state.
        boolean registered = PreferencesRegistry.getUserPrefs().isNewsletterRegistered();

        if (!registered) {
            showPage(0);
        }
        else {
            showPage(1);
        }
    }

    /**
     * Switch between the two state (Registration/Sucessful)
     * @param id Used to indicate the View to flip to
     */
    public final void showPage(final int id) {
        // id is the child index, where 0 shows the form and 1 the registered page; the value is
        // passed to ViewFlipper unchanged.
        viewFlipper.setDisplayedChild(id);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == IdRes.newsletter_submit_btn) {

            firstName = firstNameField.getText().toString();
            lastName = lastNameField.getText().toString();
            email = emailField.getText().toString();
            emailConfirm = emailConfirmField.getText().toString();
            zip = zipField.getText().toString();

            new StringBuilder("first = ").append(firstName);
            new StringBuilder("last = ").append(lastName);
            new StringBuilder("email = ").append(email);
            new StringBuilder("emailConfirm = ").append(emailConfirm);
            new StringBuilder("zip = ").append(zip);

            boolean validEmails = false;

            // The comparison is exact and case-sensitive, so two entries that differ only in
            // letter case count as a mismatch and nothing is sent.
            if (!email.equals(emailConfirm)) {
                DateFormatter.showAlertDialog(getActivity()
                        , getActivity().getResources().getString(StringRes.newsletter_error_title)
                        , getActivity().getResources().getString(StringRes.newsletter_error_email));
            }
            else {
                validEmails = true;
            }

            if (validEmails) {
                // getCurrentFocus can return null when no view has focus; any exception from
                // hiding the keyboard is ignored so the submission still goes ahead.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                catch (Exception e) {

                }

                progressDialog.show();
                NewsletterSignupTask registerAttendee = new NewsletterSignupTask(getActivity(),
                        new NewsletterDialogListener(this));

                // The payload is built at click time from the current checkbox states; if building
                // fails, the task receives a null element.
                DateFormatter.executeTask(registerAttendee, new JSONObject[]{buildPayload()});
            }
        }
        // user has submitted the form and wants to modify
        else if (id == IdRes.newsletter_resubmit_btn) {
            // Clearing the stored flag makes later resumes show the form too.
            PreferencesRegistry.getUserPrefs().setNewsletterRegistered(false);
            showPage(0);
        }
    }

    /**
     * Collects the form values into the sign-up request object. Android's org.json drops a key
     * whose value is null, so BirthDate and CellPhoneNumber are left out while those fields are
     * null.
     */
    private JSONObject buildPayload() {
        JSONObject payload = new JSONObject();

        try {
            payload.put("FirstName", firstName);
            payload.put("LastName", lastName);
            payload.put("Email", email);
            payload.put("ZipCode", zip);
            payload.put("BirthDate", birthDate);
            payload.put("CellPhoneNumber", cellPhone);
            // The opt-in values are the strings "false" and "true", not JSON booleans.
            payload.put("OptinSms", "false");
            payload.put("OptinEmail", "true");

            // Tags are added in checkbox order; for example, ticking the first and third boxes
            // gives ["LiveStockNews","TicketNews"].
            ArrayList<String> subscriptions = new ArrayList<String>();

            if (liveStockCheck.isChecked()) {
                subscriptions.add(liveStockTag);
            }
            if (generalShowCheck.isChecked()) {
                subscriptions.add(generalShowTag);
            }
            if (ticketCheck.isChecked()) {
                subscriptions.add(ticketTag);
            }

            JSONArray subscriptionsJson = new JSONArray(subscriptions);
            payload.put("Subscriptions", subscriptionsJson);
            payload.put("AppId", PreferencesRegistry.getUserPrefs().appId);
            payload.put("Udid", PreferencesRegistry.getCorePrefs().getUdid());

            new StringBuilder("JSON Object: ").append(payload.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
            // A JSON error makes the method return null rather than a partial payload.
            payload = null;
        }

        return payload;
    }
}
