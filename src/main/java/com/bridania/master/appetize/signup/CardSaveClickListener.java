/*
 * Saves the card when the save button is clicked. It sends the same request as
 * CardDetailKeyListener: number without spaces, expiry, user id, venue id and API key, with
 * SavePaymentCallback handling the reply.
 */
package com.bridania.master.appetize.signup;

import android.view.View;

import com.bridania.master.R;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.valtetro.android.data.User;
import com.valtetro.android.rest.ApiManager;

final class CardSaveClickListener implements View.OnClickListener {
    final AppetizeCardDetailFragment fragment;

    CardSaveClickListener(AppetizeCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final int id = v.getId();

        // Acts only for the save button's id; clicks from any other view do nothing.
        if (id == R.id.appetize_card_detail_save_btn) {
            final String number = fragment.numberField.getText().toString().replaceAll(" ", "");
            final String expiration = fragment.expirationField.getText().toString();

            // CardNumberWatcher already disables the button while the form is invalid, but
            // validity is checked again before sending.
            if (fragment.isFormValid()) {
                final User user = new User(fragment.getActivity());
                final AppPreferences prefs = PreferencesRegistry.getUserPrefs();
                final String apiKey = prefs.getStringRes(R.string.APPETIZE_API_KEY);
                final String venueId = prefs.getStringRes(R.string.APPETIZE_VENUE_ID);
                // The user id comes from a User built on the fragment's activity, so the fragment
                // must still be attached when clicked.
                ApiManager.getUserApi(fragment.getActivity()).savePaymentMethod(user.userId, venueId, null, null, number, expiration, apiKey, new SavePaymentCallback(fragment));
            }
        }
    }
}
