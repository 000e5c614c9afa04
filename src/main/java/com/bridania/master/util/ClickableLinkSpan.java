package com.bridania.master.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in text that hands clicks to a listener.
 */
public final class ClickableLinkSpan extends ClickableSpan {
    private final View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
