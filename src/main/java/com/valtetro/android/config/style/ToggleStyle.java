package com.valtetro.android.config.style;

/**
 * The "toggleStyle" block of the styles; no member of it is read yet.
 */
public final class ToggleStyle {
}
