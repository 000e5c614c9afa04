package com.twitter.sdk.android;

/**
 * Stand-in for the Twitter kit entry point: its session manager holds the signed-in session;
 * no one signs in here, so there is none.
 */
public final class Twitter {
    private static final SessionManager sessionManager = new SessionManager();

    /** Starts the kit; the stand-in has nothing to start. */
    public static void f() {
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    public static final class SessionManager {
        private Object activeSession;

        public Object getActiveSession() {
            return activeSession;
        }
    }
}
