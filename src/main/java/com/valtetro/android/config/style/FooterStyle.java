package com.valtetro.android.config.style;

/**
 * The "footerStyle" block of the styles; no member of it is read yet.
 */
public final class FooterStyle {
}
