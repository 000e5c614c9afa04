/*
 * Handles a failed card fetch by logging the Volley error message under the card store's tag.
 * Nothing else reacts to the failure, so the card lists keep their previous values.
 */
package com.bridania.master.photobingo;

import android.util.Log;

import com.android.volley.VolleyError;

final class CardFetchErrorListener
    implements com.android.volley.Response.ErrorListener
{

    CardFetchErrorListener()
    {
    }

    @Override
    public final void onErrorResponse( VolleyError volleyerror )
    {
        Log.e(BingoCardStore.TAG, (new StringBuilder()).append("VolleyError: ").append(volleyerror.getMessage()).toString() );
    }
}
