/*
 * Stores the first promo code from a promo list response in the promo_code preference. A null or
 * empty list leaves the preference untouched, and so does an error.
 */
package com.valtetro.android;

import com.valtetro.android.data.PromoItem;

import java.util.ArrayList;

import retrofit.client.Response;

import com.valtetro.android.rest.RestCallback;

final class PromoCodeResponseHandler extends RestCallback {
    final MenuBaseActivity activity;

    PromoCodeResponseHandler(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success(Object o, Response response) {
        ArrayList<PromoItem> promos = (ArrayList<PromoItem>)o;
        if(promos != null && promos.size() > 0) {
            new StringBuilder("PromoCode for this user: ").append(promos.get(0).promoCode);
            // Only index 0 is used: with two promos in the list, just the first one's code is
            // saved.
            PrefsHelper.putString(activity, "promo_code", promos.get(0).promoCode);
        }
    }

    @Override
    public final void onError(String message) {
    }
}
