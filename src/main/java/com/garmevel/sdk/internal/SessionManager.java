package com.garmevel.sdk.internal;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garmevel.sdk.internal.models.SessionResponse;

import java.net.UnknownHostException;

import retrofit2.Response;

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
    BroadcastReceiver networkReceiver = new NetworkReconnectReceiver(this);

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
        // SessionCreatedCallback stores the new id, arranges a retry when the network is down, then
        // calls completion.
        ApiClient.getInstance().createSession(identifier, new SessionCreatedCallback(this, completion));
    }

    static class NetworkReconnectReceiver extends BroadcastReceiver {
        final SessionManager sessionManager;

        NetworkReconnectReceiver(SessionManager sessionManager) {
            this.sessionManager = sessionManager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String TAG = getClass().getSimpleName();
            NetworkInfo info = sessionManager.connectivityManager.getActiveNetworkInfo();
            // Broadcasts are ignored until a network is connected.
            if (info == null || !info.isConnected()) {
                return;
            }
            String TAG2 = getClass().getSimpleName();
            // Unregistered before refreshing, so it stays registered only until the first connected
            // broadcast.
            sessionManager.application.unregisterReceiver(sessionManager.networkReceiver);
            // Refreshes only if no session id has been stored since the failure.
            if (sessionManager.sessionId == null) {
                sessionManager.refreshSession(new ReconnectRefreshCallback(this));
            }
        }
    }

    static class ReconnectRefreshCallback extends ApiCallback<SessionResponse> {

        final NetworkReconnectReceiver receiver;

        ReconnectRefreshCallback(NetworkReconnectReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onResult(boolean successful, Throwable error, Response<SessionResponse> response) {
            // Only a successful refresh broadcasts the rule update action; failures are silent here.
            if (successful && response != null) {
                this.receiver.sessionManager.application.sendBroadcast(new Intent(SmartListeningScheduler.ruleUpdateAction));
            }
        }
    }

    static class SessionCreatedCallback extends ApiCallback<SessionResponse> {

        final SessionManager sessionManager;
        final ApiCallback callback;

        SessionCreatedCallback(SessionManager sessionManager, ApiCallback callback) {
            this.sessionManager = sessionManager;
            this.callback = callback;
        }

        @Override
        public void onResult(boolean successful, Throwable error, Response<SessionResponse> response) {
            if (successful) {
                String TAG = getClass().getSimpleName();
                // Stored before the completion runs, so the caller already sees the new id.
                this.sessionManager.sessionId = response.body().sessionId();
            } else {
                String TAG = getClass().getSimpleName();
                // A retry is arranged only for an unresolved host while no network is connected. Other
                // errors are passed on with no retry.
                if (UnknownHostException.class.isInstance(error)) {
                    NetworkInfo info = this.sessionManager.connectivityManager.getActiveNetworkInfo();
                    if (info == null || !info.isConnected()) {
                        this.sessionManager.application.registerReceiver(this.sessionManager.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    }
                }
            }
            // The completion always runs, with the original arguments, on success and on failure.
            this.callback.onResult(successful, error, response);
        }
    }
}
