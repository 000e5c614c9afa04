package com.garmevel.sdk.internal;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garmevel.sdk.GarmevelContent;

/**
 * Result handler for requestContent. Every call ends in exactly one local broadcast: FETCHED with
 * the content and tone ID, or FETCH_FAILURE with only the tone ID. Listeners can pair results with
 * requests by tone ID.
 */
class IdToneContentFetcher$2 implements ContentCallback {
    final IdToneContentFetcher fetcher;
    final long toneId;

    IdToneContentFetcher$2(IdToneContentFetcher fetcher, long toneId) {
        this.fetcher = fetcher;
        this.toneId = toneId;
    }

    @Override
    public void onContent(GarmevelContent content) {
        if (content != null) {
            getClass().getSimpleName();
            new StringBuilder("Content fetched for ID tone ").append(toneId);
            Intent detailsintentSuccess = new Intent("ACTION_PORTAL_CONTENT_FETCHED");
            detailsintentSuccess.putExtra("EXTRA_PORTAL_CONTENT_OBJECT", content);
            detailsintentSuccess.putExtra("EXTRA_PORTAL_CONTENT_TONE_ID", toneId);
            LocalBroadcastManager.getInstance(fetcher.context).sendBroadcast(detailsintentSuccess);
        } else {
            Intent detailsIntentFailure = new Intent("ACTION_PORTAL_CONTENT_FETCH_FAILURE");
            detailsIntentFailure.putExtra("EXTRA_PORTAL_CONTENT_TONE_ID", toneId);
            LocalBroadcastManager.getInstance(fetcher.context).sendBroadcast(detailsIntentFailure);
        }
    }
}
