package com.valtetro.android.config.style;

/**
 * The "textStyle" block of the styles; no member of it is read yet.
 */
public final class TextStyle {
}
