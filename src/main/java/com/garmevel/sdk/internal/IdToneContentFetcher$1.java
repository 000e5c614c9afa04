package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmevel.sdk.GarmevelIDTone;

class IdToneContentFetcher$1 extends BroadcastReceiver {
    final IdToneContentFetcher fetcher;

    IdToneContentFetcher$1(IdToneContentFetcher fetcher) {
        super();
        this.fetcher = fetcher;
    }

    /**
     * Fetches only while the fetcher is enabled. Intents without an ID tone extra are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (fetcher.isEnabled()) {
            GarmevelIDTone idTone = intent.getParcelableExtra("EXTRA_ID_TONE_HEARD");
            if (idTone != null) {
                fetcher.fetchContent(idTone.getToneId(), new IdToneContentFetcher$1$1(this, idTone, context));
            }
        }
    }
}
