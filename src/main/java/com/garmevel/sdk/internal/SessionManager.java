package com.garmevel.sdk.internal;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garmevel.sdk.internal.models.SessionResponse;

/**
 * A class to track the network status of the device and retry the session when the network comes back
 * <p>
 * This is a singleton responsible for checking the current status of the network.
 */
public class SessionManager {

    /**
     * Reference to the SessionManager context
     */
    Application application;

    /**
     * Reference to the current Session identifier
     */
    String sessionId = null;

    /**
     * Reference to the connectivity manager for network status checks
     */
    ConnectivityManager connectivityManager;

    /**
     * Static singleton instance, used to prevent multiple initializations
     */
    protected static SessionManager instance = null;

    /**
     * A Receiver of Broadcast intents for the SessionManager class
     */
    BroadcastReceiver networkReceiver = new SessionManager$1(this);

    /**
     * Constructor for a SessionManager to handle the session information from {@link ApiClient}
     * @param application
     */
    private SessionManager(Application application) {
        this.application = application;
        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Get the instance of the singleton
     *
     * @return the instance of the {@link SessionManager}. Creates the object if not already present.
     */
    public static SessionManager getInstance(Application application) {
        // The application given on the first call is kept; later arguments are ignored.
        if (instance == null) {
            instance = new SessionManager(application);
        }

        return instance;
    }

    /**
     * Generate a new session using an identifier provided by {@link IdentifierProvider}.
     *
     * @param completion The callback to execute result on, accepts a newly-created {@link SessionResponse} object
     */
    public void refreshSession(ApiCallback<SessionResponse> completion){
        // Cleared first so the network receiver sees a missing session until the new id arrives.
        sessionId = null;
        // Read again on every refresh rather than cached here.
        String identifier = IdentifierProvider.getInstance(application).getIdentifier();
        // SessionManager$2 stores the new id, arranges a retry when the network is down, then
        // calls completion.
        ApiClient.getInstance().createSession(identifier, new SessionManager$2(this, completion));
    }
}
