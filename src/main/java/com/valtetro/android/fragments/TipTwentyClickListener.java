/*
 * Toggles the twenty tip option in cartInfo.orderType, setting tipAmount to 20.0 when chosen and
 * 0.0 when cleared. After each tap the tip buttons are redrawn and the change is broadcast.
 */
package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.data.TipOption;

final class TipTwentyClickListener implements View.OnClickListener {
    final CartFragment fragment;

    TipTwentyClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Example: with NOT_SELECTED, a tap sets TWENTY and 20.0. A second tap returns to
        // NOT_SELECTED and 0.0.
        if (fragment.cartInfo.orderType.equals(TipOption.TWENTY)) {
            fragment.cartInfo.orderType = TipOption.NOT_SELECTED;
            fragment.cartInfo.tipAmount = 0.0;
        } else {
            fragment.cartInfo.orderType = TipOption.TWENTY;
            fragment.cartInfo.tipAmount = 20.0;
        }
        fragment.updateTipSelection();
        CartFragment.broadcastTipView(fragment);
    }
}
