package com.valtetro.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Formats the card number with spaces while the user types, and moves focus to nextView once the
 * number is complete.
 */
final class CardNumberWatcher implements TextWatcher {
	CardNumberWatcher(final GuestPaymentActivity guestPaymentActivity, final EditText pField, final View pNextView) {
		activity = guestPaymentActivity;
		editText = pField;
		nextView = pNextView;
	}

	final GuestPaymentActivity activity;
	final EditText editText;
	final View nextView;

	/**
	 * Notify this watched text field that it has been modified by the user.
	 * 
	 * @param pCharSequence the new text for the field.
	 */
	@Override
	public final void onTextChanged(final CharSequence pCharSequence, final int start, final int before, final int count) {
		String cardNumber = pCharSequence.toString();
		final CardType cardType = CardType.detectFromNumber(cardNumber);
		activity.showCardType(cardType);
		// count is the number of inserted characters, so spaces are added while typing but never
		// while deleting.
		if (count > 0) {
			// When no card type is detected, the four-digit grouping below applies.
			if (cardType != null && cardType.equals(CardType.AMEX)) {
				// Check for proper spacing in AmEx number
				if (pCharSequence.length() == 4 || pCharSequence.length() == 11) {
					// The watcher is detached during setText, or the change would re-enter
					// onTextChanged. The cursor is then put back at the end.
					editText.removeTextChangedListener(this);
					cardNumber += " ";
					editText.setText(cardNumber);
					editText.setSelection(cardNumber.length());
					editText.addTextChangedListener(this);
				}
				// AmEx uses 4-6-5 digit groups, so "dddd dddddd ddddd" is 17 characters.
				if (pCharSequence.length() == 17 && nextView != null) {
					nextView.requestFocus();
				}
			}
			else {
				// Check for proper spacing in other card types
				if (pCharSequence.length() == 4 || pCharSequence.length() == 9 || pCharSequence.length() == 14) {
					editText.removeTextChangedListener(this);
					cardNumber += " ";
					editText.setText(cardNumber);
					editText.setSelection(cardNumber.length());
					editText.addTextChangedListener(this);
				}
				// Other cards use four groups of four, so "dddd dddd dddd dddd" is 19 characters.
				if (pCharSequence.length() == 19 && nextView != null) {
					nextView.requestFocus();
				}
			}
		}
	}

	/**
	 * This method is called to notify you that, within <code>s</code>, the <code>count</code> characters beginning at
	 * <code>start</code> are about to be replaced by new text with length <code>after</code>.
	 */
	@Override
	public final void beforeTextChanged(final CharSequence pCharSequence, final int start, final int count, final int after) {}

	@Override
	public final void afterTextChanged(final Editable editable) {}
}
