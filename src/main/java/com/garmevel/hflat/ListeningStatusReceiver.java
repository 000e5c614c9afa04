package com.garmevel.hflat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmevel.sdk.GarmevelManager;

class ListeningStatusReceiver extends BroadcastReceiver {

    final ListItemClickListener listener;

    ListeningStatusReceiver(ListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields null, which fails the identity check against the enum constant,
        // so the block is skipped.
        Object oldStatus = intent.getSerializableExtra(GarmevelManager.EXTRA_GARMEVEL_PREVIOUS_STATUS);

        //if we are no longer listening, treat it as the tone has moved on.
        if (oldStatus == GarmevelManager.GARMEVEL_STATUS.LISTENING) {
            // Only a tone being shown can disappear, and notifyToneDisappeared needs heardAt,
            // which is set together with currentTone.
            if(listener.currentTone != null){
                //cancel the timeout runnable
                listener.handler.removeCallbacksAndMessages(null);
                //call the method to disappear the tone
                listener.notifyToneDisappeared();
            }
        }
    };
}
