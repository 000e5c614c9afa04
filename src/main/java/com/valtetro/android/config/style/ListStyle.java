package com.valtetro.android.config.style;

/**
 * The "listStyle" block of the styles; no member of it is read yet.
 */
public final class ListStyle {
}
