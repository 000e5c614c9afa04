/*
 * Toggles the fifteen tip option, which is stored in cartInfo.orderType together with the matching
 * tipAmount. The selection is then redrawn and broadcast.
 */
package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.data.TipOption;

final class TipFifteenClickListener implements View.OnClickListener {
    final CartFragment fragment;

    TipFifteenClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Example: with TEN selected, a tap sets FIFTEEN and 15.0. A second tap sets NOT_SELECTED
        // and 0.0.
        if (fragment.cartInfo.orderType.equals(TipOption.FIFTEEN)) {
            fragment.cartInfo.orderType = TipOption.NOT_SELECTED;
            fragment.cartInfo.tipAmount = 0.0;
        } else {
            fragment.cartInfo.orderType = TipOption.FIFTEEN;
            fragment.cartInfo.tipAmount = 15.0;
        }
        fragment.updateTipSelection();
        CartFragment.broadcastTipView(fragment);
    }
}
