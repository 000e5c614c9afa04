package com.valtetro.android.storage;

/**
 * Set by SessionManager.initialize, the host app's start of the module, and read by the menu
 * screens; no member of it is used.
 */
public final class ModeTracker {
}
