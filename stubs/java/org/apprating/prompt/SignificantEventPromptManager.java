// Stand-in for the app-rating prompt library (org.apprating.prompt): counts app uses and weighted
// significant events, and once the configured days, uses and event weight are reached, asks the
// user once to rate the app in the store, with the answer buttons the app turned on. The app can
// disable the prompt (and reset its counts) and enable it again. Written from the app's callers.
package org.apprating.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class SignificantEventPromptManager {
    public static final String TAG = SignificantEventPromptManager.class.getSimpleName();
    private static final String PREFS = "significant_event_prompt";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static String appName;
    private static int daysUntilPrompt;
    private static int usesUntilPrompt;
    private static long eventsUntilPrompt;
    private static boolean rateButton;
    private static boolean laterButton;
    private static boolean neverButton;

    private SignificantEventPromptManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Sets the thresholds and counts this start of the app as a use.
     */
    public static void init(Context context, String name, int days, int uses, int events) {
        appName = name;
        daysUntilPrompt = days;
        usesUntilPrompt = uses;
        eventsUntilPrompt = events;
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor e = p.edit();
        if (!p.contains("first_use")) {
            e.putLong("first_use", System.currentTimeMillis());
        }
        e.putInt("uses", p.getInt("uses", 0) + 1).apply();
    }

    public static void showRateButton() {
        rateButton = true;
    }

    public static void showLaterButton() {
        laterButton = true;
    }

    public static void showNeverButton() {
        neverButton = true;
    }

    /** Lets the prompt show again after {@link #disable}; the user's own answer still stands. */
    public static void enable(Context context) {
        prefs(context).edit().remove("disabled").apply();
    }

    /** Keeps the prompt from showing until {@link #enable}. */
    public static void disable(Context context) {
        prefs(context).edit().putBoolean("disabled", true).apply();
    }

    /** Forgets the first use and the counted uses and events. */
    public static void resetCounts(Context context) {
        prefs(context).edit().remove("first_use").remove("uses").remove("events").apply();
    }

    public static void addSignificantEvent(Context context, long weight) {
        SharedPreferences p = prefs(context);
        p.edit().putLong("events", p.getLong("events", 0) + weight).apply();
    }

    /**
     * Shows the prompt when the thresholds are met and the user has not answered it for good.
     */
    public static void showPromptIfDue(final Activity activity) {
        final SharedPreferences p = prefs(activity);
        if (appName == null || p.getBoolean("done", false) || p.getBoolean("disabled", false)) {
            return;
        }
        long days = (System.currentTimeMillis() - p.getLong("first_use", System.currentTimeMillis())) / DAY_MILLIS;
        if (days < daysUntilPrompt || p.getInt("uses", 0) < usesUntilPrompt || p.getLong("events", 0) < eventsUntilPrompt) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(appName);
        if (rateButton) {
            builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        p.edit().putBoolean("done", true).apply();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            android.util.Log.w(TAG, "No store app");
                        }
                    }
                });
        }
        if (laterButton) {
            builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        p.edit().putLong("first_use", System.currentTimeMillis()).putInt("uses", 0).putLong("events", 0).apply();
                    }
                });
        }
        if (neverButton) {
            builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        p.edit().putBoolean("done", true).apply();
                    }
                });
        }
        builder.create().show();
    }
}
