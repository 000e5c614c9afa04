/*
 * Handles the reply to a promo code request. On success the raw response body becomes the cart
 * JSON and success is reported. Otherwise the server's message is reported, falling back to a
 * localized unknown-error string when that message is null or empty. A transport failure clears
 * the cart JSON before the error is reported.
 */
package com.valtetro.android.data;

import android.content.Context;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

public final class PromoCodeCallback extends RestCallback
{
    final CartInfo cartInfo;
    final ActionCallback callback;
    final Context context;

    public PromoCodeCallback(CartInfo cartInfo, ActionCallback callback, Context context)
    {
        this.cartInfo = cartInfo;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void success(Object promoCode, Response response)
    {
        PromoCode code = (PromoCode) promoCode;
        if (code.success)
        {
            // The raw body text is read separately from the parsed PromoCode, and that text is
            // what replaces the cart JSON.
            cartInfo.cartJson = AppUtils.readResponseBody(response);
            callback.onSuccess();
        }
        else
        {
            String message = code.message;
            if ((message == null) || (message.length() == 0))
            {
                message = this.context.getString(R.string.promo_code_applying_unknown_error);
            }

            callback.onError(message);
        }
    }

    @Override
    public final void onFailure(String message)
    {
        cartInfo.clearCartJson();
        callback.onError(message);
    }
}
