package com.valtetro.android;

import android.content.DialogInterface;

/**
 * Retries the order through startCardVerification with the card number and promo code from the failed
 * attempt.
 */
final class FastOrderConfirmOkListener implements DialogInterface.OnClickListener {
    final FastOrderConfirmCallback confirmation;

    FastOrderConfirmOkListener(FastOrderConfirmCallback confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        FastOrderActivity.startCardVerification(confirmation.activity, confirmation.cardNumber,
                confirmation.promoCode);
    }
}
