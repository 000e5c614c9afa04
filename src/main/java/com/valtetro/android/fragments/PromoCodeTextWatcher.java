/*
 * Shows the apply-promo button while the promo field holds any text and hides it when the field is
 * empty, checking on every text change. The before-change and after-change hooks do nothing.
 */
package com.valtetro.android.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valtetro.android.R;

final class PromoCodeTextWatcher implements TextWatcher {
    final CartFragment fragment;

    PromoCodeTextWatcher(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is checked without trimming, so a field holding only a space still shows the
        // button.
        if (s.toString().length() > 0) {
            fragment.rootView.findViewById(R.id.apply_promo_btn).setVisibility(View.VISIBLE);
        } else {
            fragment.rootView.findViewById(R.id.apply_promo_btn).setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
