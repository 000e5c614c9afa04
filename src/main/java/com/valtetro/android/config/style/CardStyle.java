package com.valtetro.android.config.style;

/**
 * The "cardStyle" block of the styles; no member of it is read yet.
 */
public final class CardStyle {
}
