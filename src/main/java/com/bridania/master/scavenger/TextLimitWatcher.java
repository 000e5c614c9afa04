/*
 * Caps the post text at 140 characters and refreshes the fragment's character count after every
 * edit.
 */
package com.bridania.master.scavenger;

import android.text.Editable;
import android.text.TextWatcher;

final class TextLimitWatcher implements TextWatcher {

    final ScavengerDialogFragment fragment;

    TextLimitWatcher(ScavengerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        return;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        return;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int len = s.length();
        if (len > 140) {
            // Deletes everything past 140, so 150 characters lose the last 10; this edit fires
            // afterTextChanged again, which then finds 140 and only updates the count.
            s.replace(140, len, "");
        }
        fragment.updateCharCount();
    }
}
