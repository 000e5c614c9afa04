/*
 * Cancel handler for the order retry dialog. Cancelling does nothing, so the order is not retried
 * and the screen stays as it is.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class FastOrderConfirmCancelListener implements DialogInterface.OnCancelListener {
    final FastOrderConfirmCallback confirmation;

    FastOrderConfirmCancelListener(FastOrderConfirmCallback confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
