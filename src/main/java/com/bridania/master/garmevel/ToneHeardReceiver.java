/*
 * Receives heard-tone broadcasts and branches on the controller's mode. In proximity mode it maps
 * the tone to a rule id and triggers that rule on the ProximityManager. Otherwise, if the user has
 * Garmevel notifications enabled, it asks the SDK to fetch content for the tone.
 */
package com.bridania.master.garmevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridania.master.settings3.PreferencesRegistry;
import com.garmevel.sdk.GarmevelContentManager;
import com.garmevel.sdk.GarmevelIDTone;

final class ToneHeardReceiver extends BroadcastReceiver {
    final GarmevelController controller;

    ToneHeardReceiver(GarmevelController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context c, Intent intent) {
        Bundle bundle = intent.getExtras();
        GarmevelIDTone tone = (GarmevelIDTone) bundle.getParcelable("EXTRA_ID_TONE_HEARD");
        String str = GarmevelController.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("Tone received: ");
        sb.append(String.valueOf(tone.getToneId()));
        if (GarmevelController.proximityEnabled) {
            String ruleId = GarmevelController.lookupToneId(String.valueOf(tone.getToneId()));
            String str2 = GarmevelController.TAG;

            // An unmatched tone yields rule id "0", which is still passed on. proximityManager is
            // set only in proximity mode, which this branch requires.
            GarmevelController.proximityManager.onRuleTriggered(ruleId, true, 0);
        } else if (PreferencesRegistry.getUserPrefs().isGarmevelNotificationsEnabled()) {
            GarmevelContentManager contentManager = new GarmevelContentManager(GarmevelController.manager);
            try {
                // Fetch failures are printed and dropped, and the receiver takes no further
                // action.
                contentManager.fetchContentForId(tone.getToneId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
