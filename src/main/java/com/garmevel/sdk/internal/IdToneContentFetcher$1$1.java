package com.garmevel.sdk.internal;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garmevel.sdk.GarmevelContent;
import com.garmevel.sdk.GarmevelIDTone;

/**
 * Announces content found for an automatically detected ID tone as ACTION_PORTAL_CONTENT_ACTIVATED
 * on the local broadcast manager. Null content sends nothing, unlike the failure broadcast for
 * explicit requests.
 */
class IdToneContentFetcher$1$1 implements ContentCallback {
    final IdToneContentFetcher$1 receiver;
    final GarmevelIDTone idTone;
    final Context context;

    IdToneContentFetcher$1$1(IdToneContentFetcher$1 receiver, GarmevelIDTone idTone, Context context) {
        this.receiver = receiver;
        this.idTone = idTone;
        this.context = context;
    }

    @Override
    public void onContent(GarmevelContent content) {
        if (content != null) {
            getClass().getSimpleName();
            new StringBuilder("Content received for ID tone ").append(idTone.getToneId());
            Intent detailsIntent = new Intent("ACTION_PORTAL_CONTENT_ACTIVATED");
            detailsIntent.putExtra("EXTRA_PORTAL_CONTENT_OBJECT", content);
            detailsIntent.putExtra("EXTRA_PORTAL_CONTENT_TONE_ID", idTone.getToneId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(detailsIntent);
        }
    }
}
