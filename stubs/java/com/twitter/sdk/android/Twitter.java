package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Twitter kit (com.twitter.sdk.android), the Fabric kit that holds the app's
 * consumer key and the signed-in session. No one is signed in until a sign-in (TwitterAuthClient)
 * or a test sets a session.
 */
public final class Twitter extends Kit {
    private static final SessionManager sessionManager = new SessionManager();
    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    /** Signs the active session out. */
    public static void logOut() {
        sessionManager.clearActiveSession();
    }

    public static final class SessionManager {
        private TwitterSession activeSession;

        public TwitterSession getActiveSession() {
            return activeSession;
        }

        public void setActiveSession(TwitterSession session) {
            activeSession = session;
        }

        public void clearActiveSession() {
            activeSession = null;
        }
    }
}
