/*
 * Submits the card when a confirming key is pressed in the expiry field. On key-down of D-pad
 * centre, Enter or numpad Enter, it strips spaces from the number and checks isFormValid. If the
 * form is valid, it sends the user id, venue id, number, expiry and API key to the user API, with
 * the response handled by SavePaymentCallback. The request matches the one CardSaveClickListener
 * sends.
 */
package com.bridania.master.appetize.signup;

import android.view.KeyEvent;
import android.view.View;

import com.bridania.master.R;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.valtetro.android.data.User;
import com.valtetro.android.rest.ApiManager;

/**
 * Saves the card when enter or select is pressed.
 */
final class CardDetailKeyListener implements View.OnKeyListener {
    final AppetizeCardDetailFragment fragment;

    CardDetailKeyListener(AppetizeCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only key-down acts, so a single press does not submit twice through its key-up event.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    // Removes the grouping spaces CardNumberWatcher inserts, so "1234 5678 9012
                    // 3456" is sent as 16 digits.
                    final String number = fragment.numberField.getText().toString().replaceAll(" ", "");
                    final String expiration = fragment.expirationField.getText().toString();

                    if (fragment.isFormValid()) {
                        final User user = new User(fragment.getActivity());
                        final AppPreferences prefs = PreferencesRegistry.getUserPrefs();
                        final String apiKey = prefs.getStringRes(R.string.APPETIZE_API_KEY);
                        final String venueId = prefs.getStringRes(R.string.APPETIZE_VENUE_ID);
                        ApiManager.getUserApi(fragment.getActivity()).savePaymentMethod(user.userId, venueId, null, null, number, expiration, apiKey, new SavePaymentCallback(fragment));
                    }

                    // Returns false even after submitting, leaving the event unconsumed so the
                    // EditText's own key handling still runs.
                    return false;
                default:
                    return false;
            }
        }

        return false;
    }
}
