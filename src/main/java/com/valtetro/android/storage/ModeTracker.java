package com.valtetro.android.storage;

/**
 * Held by SessionManager and read by the menu screens; no member of it is used.
 */
public final class ModeTracker {
}
