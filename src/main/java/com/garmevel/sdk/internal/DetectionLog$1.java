package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmevel.sdk.GarmevelDataTone;
import com.garmevel.sdk.GarmevelIDTone;
import com.garmevel.sdk.GarmevelTextTone;
import com.garmevel.sdk.internal.models.IntLogEventDataToneHeard;
import com.garmevel.sdk.internal.models.IntLogEventIDToneHeard;
import com.garmevel.sdk.internal.models.IntLogEventTextToneHeard;

import org.joda.time.DateTime;

class DetectionLog$1 extends BroadcastReceiver {
    final DetectionLog detectionLog;

    DetectionLog$1(DetectionLog detectionLog) {
        super();
        this.detectionLog = detectionLog;
    }

    /**
     * Turns each detection broadcast into one queued event that carries the API key. Each add also
     * saves the queue and tries a sync.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_ID_TONE_DID_DISAPPEAR")) {
            GarmevelIDTone heardTone = intent.getParcelableExtra("EXTRA_ID_TONE_HEARD");
            // The value is -1 when the extra is missing. Only positive durations produce a log
            // entry.
            long disappearedDuration = intent.getLongExtra("EXTRA_ID_TONE_DISAPPEARED_DURATION", -1);

            if (disappearedDuration > 0 && heardTone != null) {
                if (disappearedDuration > 0) {
                    // The start time is moved back by the duration in milliseconds. A 5000 ms tone
                    // that disappears at 12:00:05 is logged as starting at 12:00:00.
                    IntLogEventIDToneHeard didDisappearLog = new IntLogEventIDToneHeard(heardTone.getToneId(), heardTone.getStartingIteration(),
                            heardTone.getLastIteration(), disappearedDuration, DateTime.now().minus(disappearedDuration), this.detectionLog.key);
                    this.detectionLog.addEvent(didDisappearLog);
                }
            }
        } else if(intent.getAction().equals("ACTION_TEXT_TONE_HEARD")) {
            GarmevelTextTone heardTone = intent.getParcelableExtra("EXTRA_TEXT_TONE_HEARD");
            IntLogEventTextToneHeard textToneHeardLog = new IntLogEventTextToneHeard(heardTone.getText(), DateTime.now(), this.detectionLog.key);
            this.detectionLog.addEvent(textToneHeardLog);
        } else if (intent.getAction().equals("ACTION_DATA_TONE_HEARD")) {
            GarmevelDataTone heardTone = intent.getParcelableExtra("EXTRA_DATA_TONE_HEARD");
            IntLogEventDataToneHeard dataToneHeardLog = new IntLogEventDataToneHeard(heardTone.getData(), DateTime.now(), this.detectionLog.key);
            this.detectionLog.addEvent(dataToneHeardLog);
        }
    }
}
