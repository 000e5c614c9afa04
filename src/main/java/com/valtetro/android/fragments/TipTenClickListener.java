/*
 * Toggles the ten tip option. Selecting it replaces any other option with TEN and a tipAmount of
 * 10.0, and selecting it again clears it. Both the redraw and the broadcast follow every tap.
 */
package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.data.TipOption;

final class TipTenClickListener implements View.OnClickListener {
    final CartFragment fragment;

    TipTenClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Example: with TWENTY selected, a tap sets TEN and 10.0. A second tap sets NOT_SELECTED
        // and 0.0.
        if (fragment.cartInfo.orderType.equals(TipOption.TEN)) {
            fragment.cartInfo.orderType = TipOption.NOT_SELECTED;
            fragment.cartInfo.tipAmount = 0.0;
        } else {
            fragment.cartInfo.orderType = TipOption.TEN;
            fragment.cartInfo.tipAmount = 10.0;
        }
        fragment.updateTipSelection();
        CartFragment.broadcastTipView(fragment);
    }
}
