/*
 * Shows a card number and expiry form and saves the card through the helper listener classes in
 * this package. Those classes read and write the package-private fields here directly. Each
 * requires onViewCreated to have run first, because that is where the fields are assigned and the
 * listeners attached. The PaymentCallback comes from the host activity during onAttach when the
 * core preference selects the activity flow. Otherwise it comes from the parent fragment during
 * onViewCreated. Either way, SavePaymentCallback reports a successful save through it.
 */
package com.bridania.master.appetize.signup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bridania.master.R;
import com.bridania.master.appetize.base.BaseAppetizeFragment;
import com.bridania.master.settings3.PreferencesRegistry;

public class AppetizeCardDetailFragment extends BaseAppetizeFragment {

    /**
     * Set in onAttach or onViewCreated, never both, depending on usesAppetizeActivity.
     * SavePaymentCallback dereferences it when a save succeeds.
     */
    PaymentCallback callback;

    /**
     * Payment fields
     */
    EditText numberField;
    EditText expirationField;

    /**
     * Save button
     */
    Button   saveButton;
    /**
     * Length of the number field's text, recorded by CardNumberWatcher.beforeTextChanged.
     * afterTextChanged compares it with the new length to tell typing from deleting.
     */
    int previousLength = 0;

    /**
     * Groups the card number into blocks and shows the matching card icon.
     */
    private TextWatcher textWatcher = new CardNumberWatcher(this);

    /**
     * Insert a slash to separate month/year by injecting on input.
     */
    private InputFilter expirationFilter = new ExpirationInputFilter(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (PreferencesRegistry.getCorePrefs().usesAppetizeActivity()) {
            try {
                // A ClassCastException from the lookup is rethrown with the activity's
                // description, so the message names the host that lacks PaymentCallback.
                callback = getActivityAs(PaymentCallback.class);
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement Callback");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appetize_card_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In the non-activity flow the parent fragment is the callback target. A parent of the
        // wrong type makes the cast throw, and the rethrow names that parent.
        if (!PreferencesRegistry.getCorePrefs().usesAppetizeActivity()) {
            Fragment target = getParentFragment();
            try {
                callback = (PaymentCallback) target;
            } catch (ClassCastException e) {
                throw new ClassCastException(target.toString() + " must implement Callback");
            }
        }

        /**
         * OnClickListener
         */
        saveButton = (Button) view.findViewById(R.id.appetize_card_detail_save_btn);
        CardSaveClickListener listener = new CardSaveClickListener(this);
        saveButton.setOnClickListener(listener);

        /**
         * Fields
         */
        numberField = (EditText) view.findViewById(R.id.appetize_card_detail_number);
        // The same watcher instance serves both fields, so editing either one re-evaluates
        // isFormValid and the save button's enabled state.
        numberField.addTextChangedListener(textWatcher);

        expirationField = (EditText) view.findViewById(R.id.appetize_card_detail_expiration);
        // For edits in this field the watcher still measures numberField, whose length is
        // unchanged, so no grouping space is appended to the number.
        expirationField.addTextChangedListener(textWatcher);
        // Filters apply in array order: the slash filter adds '/' first, then LengthFilter caps
        // the text at 5 characters, e.g. "12/34".
        expirationField.setFilters(new InputFilter[]{expirationFilter, new InputFilter.LengthFilter(5)});
        // Pressing Enter in the expiry field submits the card the same way the save button does.
        expirationField.setOnKeyListener(new CardDetailKeyListener(this));
    }

    /**
     * Hides exactly the first four entries, so the array must hold at least four views.
     * CardNumberWatcher builds it in the order visa, mastercard, discover, amex.
     */
    static void hideCardIcons(final View[] icons) {
        int length = 4;
        for (int i = 0; i < length; ) {
            icons[i].setVisibility(View.GONE);
            i++;
        }
    }

    /**
     * Check against invalid form state.
     *
     * @return -> Indicates if the state is validated
     */
    final boolean isFormValid() {
        final String number = numberField.getText().toString();
        final String expiration = expirationField.getText().toString();

        // Spaces are stripped before counting, so "1234 5678 9012 3456" (19 characters) counts as
        // 16. This returns true only if the number has 16 digits and the expiry has 5 characters.
        if ((!TextUtils.isEmpty(number) && number.replaceAll(" ", "").length() == 16) &&
                (!TextUtils.isEmpty(expiration) && expiration.length() == 5)) {
            return true;
        }

        return false;
    }

    public static AppetizeCardDetailFragment newInstance() {
        return new AppetizeCardDetailFragment();
    }
}
