package com.garmevel.sdk.internal;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.garmevel.sdk.GarmevelManager;
import com.garmevel.sdk.GarmevelSmartListeningManager;
import com.garmevel.sdk.exceptions.InvalidConfigurationException;
import com.garmevel.sdk.internal.models.ApplicationResponse;
import com.garmevel.sdk.internal.models.RulesResponse;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Response;

/**
 * Smart Listening: while it is enabled on the portal and on the SDK, the SDK listens during the
 * application's rules and stops outside them. The portal status and the rules are fetched when
 * this is created and again on every {@link #ruleUpdateAction} broadcast.
 */
public class SmartListeningScheduler {

    /**
     * Broadcast (application-wide) when a session has been opened again, so the rules are fetched again.
     */
    static String ruleUpdateAction = "com.garmevel.sdk.ACTION_SMART_LISTENING_RULE_UPDATE";

    private static String listeningAllowedKey = GarmevelCore.preferencesName + ".smartListeningAllowed";

    protected static SmartListeningScheduler instance;

    private Application application;

    private GarmevelSmartListeningManager.PORTAL_STATUS portalStatus = GarmevelSmartListeningManager.PORTAL_STATUS.OFFLINE;

    private ArrayList<RulesResponse.Rule> rules = new ArrayList<>();

    /**
     * Milliseconds a rule keeps listening on after its end.
     */
    private long timeout;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable check = new Runnable() {
        @Override
        public void run() {
            schedule();
        }
    };

    private SmartListeningScheduler(Application application) {
        this.application = application;
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update();
            }
        }, new IntentFilter(ruleUpdateAction));
        update();
    }

    public static SmartListeningScheduler getInstance(Application application) {
        if (instance == null) {
            instance = new SmartListeningScheduler(application);
        }
        return instance;
    }

    private void update() {
        if (GarmevelCore.getInstance().getStatus() == GarmevelManager.GARMEVEL_STATUS.UNCONFIGURED) {
            return;
        }
        ApiClient.getInstance().fetchApplication(new ApiCallback<ApplicationResponse>() {
            @Override
            public void onResult(boolean isSuccessful, Throwable throwable, Response<ApplicationResponse> response) {
                if (isSuccessful) {
                    portalStatus = response.body().isSmartListeningEnabled()
                            ? GarmevelSmartListeningManager.PORTAL_STATUS.ENABLED
                            : GarmevelSmartListeningManager.PORTAL_STATUS.DISABLED;
                } else {
                    portalStatus = GarmevelSmartListeningManager.PORTAL_STATUS.OFFLINE;
                }
                handler.post(check);
            }
        });
        ApiClient.getInstance().fetchRules(new ApiCallback<RulesResponse>() {
            @Override
            public void onResult(boolean isSuccessful, Throwable throwable, Response<RulesResponse> response) {
                if (isSuccessful) {
                    rules = response.body().getRules();
                    handler.post(check);
                }
            }
        });
    }

    /**
     * Starts or stops listening as the rules say now, and checks again at the next rule start or end.
     */
    private void schedule() {
        handler.removeCallbacks(check);
        if (portalStatus != GarmevelSmartListeningManager.PORTAL_STATUS.ENABLED || !isListeningAllowed()) {
            return;
        }
        if (isListeningNow()) {
            try {
                GarmevelCore.getInstance().startListening();
            } catch (Exception e) {
                // not configured, or no microphone: the next check tries again
            }
        } else {
            // Listening started by the app, whose status the audio service may not have reported yet.
            GarmevelCore.getInstance().stopListening();
        }
        long now = DateTime.now().getMillis();
        long next = Long.MAX_VALUE;
        for (RulesResponse.Rule rule : rules) {
            for (long edge : new long[]{rule.getStart().getMillis(), rule.getEnd().getMillis() + timeout}) {
                if (edge > now && edge < next) {
                    next = edge;
                }
            }
        }
        if (next != Long.MAX_VALUE) {
            handler.postDelayed(check, next - now);
        }
    }

    public GarmevelSmartListeningManager.PORTAL_STATUS getPortalStatus() {
        return portalStatus;
    }

    public boolean isListeningAllowed() {
        return application.getSharedPreferences(GarmevelCore.preferencesName, Context.MODE_PRIVATE).getBoolean(listeningAllowedKey, false);
    }

    public void setListeningAllowed(boolean allowed) throws InvalidConfigurationException {
        if (GarmevelCore.getInstance().getStatus() == GarmevelManager.GARMEVEL_STATUS.UNCONFIGURED) {
            throw new InvalidConfigurationException();
        }
        SharedPreferences.Editor editor = application.getSharedPreferences(GarmevelCore.preferencesName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(listeningAllowedKey, allowed);
        editor.apply();
        schedule();
    }

    /**
     * @return true while a rule, lengthened by the timeout, covers the current time
     */
    public boolean isListeningNow() {
        DateTime now = DateTime.now();
        for (RulesResponse.Rule rule : rules) {
            if (!now.isBefore(rule.getStart()) && now.isBefore(rule.getEnd().plus(timeout))) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the earliest rule start after now, or null when none is left
     */
    public Date getNextRuleStart() {
        DateTime now = DateTime.now();
        DateTime next = null;
        for (RulesResponse.Rule rule : rules) {
            if (rule.getStart().isAfter(now) && (next == null || rule.getStart().isBefore(next))) {
                next = rule.getStart();
            }
        }
        return next == null ? null : next.toDate();
    }

    public void setTimeout(long timeout) throws InvalidConfigurationException {
        if (GarmevelCore.getInstance().getStatus() == GarmevelManager.GARMEVEL_STATUS.UNCONFIGURED) {
            throw new InvalidConfigurationException();
        }
        this.timeout = timeout;
        schedule();
    }
}
