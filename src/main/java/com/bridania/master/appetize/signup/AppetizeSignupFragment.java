/*
 * Runs the sign-up form. onViewCreated reads the API key and venue id from user preferences and
 * initialises SessionManager with that key. It then resolves the SignupListener, wires the inputs,
 * and attaches one SignupClickListener to both the create-account button and the login link. The
 * click and key listener classes read the package-private EditText fields and callback directly,
 * so they depend on onViewCreated having assigned them.
 */
package com.bridania.master.appetize.signup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.appetize.base.BaseAppetizeFragment;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.valtetro.android.SessionManager;

public class AppetizeSignupFragment extends BaseAppetizeFragment {

    public static final String TAG = AppetizeSignupFragment.class.getSimpleName();

    /**
     * Read from user preferences in onViewCreated and passed to SessionManager.initialize.
     */
    private String apiKey;
    private String venueId;

    /**
     * Taken from the activity in onAttach or from the parent fragment in onViewCreated.
     * SignupCallback and SignupClickListener call it.
     */
    SignupListener callback;

    /**
     * EditText input fields
     */
    EditText nameField;
    EditText emailField;
    EditText passwordField;
    EditText confirmField;

    /**
     * Create account button and link to the login screen
     */
    private Button   createAccountButton;
    private TextView loginLinkView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (PreferencesRegistry.getCorePrefs().usesAppetizeActivity()) {
            try {
                // Unlike the card fragment, this catches any Exception from the lookup and reports
                // it as a ClassCastException naming the activity.
                callback = getActivityAs(SignupListener.class);
            } catch (Exception e) {
                throw new ClassCastException(activity.toString() + " must implement Callback");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appetize_create_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AppPreferences prefs = PreferencesRegistry.getUserPrefs();
        apiKey = prefs.getStringRes(R.string.APPETIZE_API_KEY);
        venueId = prefs.getStringRes(R.string.APPETIZE_VENUE_ID);

        // Runs before any listener is attached, so a sign-up started from this view always follows
        // initialisation with the current key.
        SessionManager.initialize(getActivity(), apiKey);

        // Non-activity flow: the parent fragment must implement SignupListener, or the cast throws
        // and is rethrown naming the parent.
        if (!PreferencesRegistry.getCorePrefs().usesAppetizeActivity()) {
            Fragment target = getParentFragment();
            try {
                callback = (SignupListener) target;
            } catch (ClassCastException e) {
                throw new ClassCastException(target.toString() + " must implement Callback");
            }
        }

        /**
         * Save buttons and OnClickListener linking
         */
        createAccountButton = (Button) view.findViewById(R.id.appetize_create_account);
        loginLinkView = (TextView) view.findViewById(R.id.appetize_login_already);
        // One listener serves both views and tells them apart by view id inside onClick.
        SignupClickListener listener = new SignupClickListener(this);
        createAccountButton.setOnClickListener(listener);
        loginLinkView.setOnClickListener(listener);

        /**
         * Field
         */
        emailField = (EditText) view.findViewById(R.id.appetize_signup_email);
        nameField = (EditText) view.findViewById(R.id.appetize_signup_name);
        passwordField = (EditText) view.findViewById(R.id.appetize_signup_password);
        confirmField = (EditText) view.findViewById(R.id.appetize_signup_confirm);
        // Only the confirm field submits on Enter; the other fields have no key listener.
        confirmField.setOnKeyListener(new SignupKeyListener(this));
    }

    public static AppetizeSignupFragment newInstance() {
        return new AppetizeSignupFragment();
    }
}
