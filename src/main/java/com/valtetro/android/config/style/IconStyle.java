package com.valtetro.android.config.style;

/**
 * The "iconStyle" block of the styles; no member of it is read yet.
 */
public final class IconStyle {
}
