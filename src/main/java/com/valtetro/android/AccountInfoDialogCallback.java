/*
 * Takes the text entered in a dialog, stores it as the promo code on the activity held by the
 * owning PromoCodeClickListener, and then applies it using that dialog.
 */
package com.valtetro.android;

import android.app.Dialog;

import com.valtetro.android.dialogs.DialogResultListener;

final class AccountInfoDialogCallback implements DialogResultListener {
    final PromoCodeClickListener owner;

    AccountInfoDialogCallback(PromoCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Dialog dialog, String text) {
        // This is set before applyPromoCode runs, because that method receives only the activity
        // and the dialog.
        owner.activity.promoCode = text;
        AccountInfoActivity.applyPromoCode(owner.activity, dialog);
    }
}
