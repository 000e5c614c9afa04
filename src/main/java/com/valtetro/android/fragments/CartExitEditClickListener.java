/*
 * A click handler holding one CartFragment. Every click runs the same two steps on it, so
 * commitCartEdits always starts with dirty set to false.
 */
package com.valtetro.android.fragments;

import android.view.View;

/**
 * Leaves edit mode. dirty is cleared before CartFragment.commitCartEdits runs.
 */
final class CartExitEditClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartExitEditClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dirty = false;
        CartFragment.commitCartEdits(fragment);
    }
}
