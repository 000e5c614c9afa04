/*
 * Tap handler that reports the fragment's current mixers list to its listener through
 * onMixersChanged, with no checks.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class SelectMixerDoneClickListener implements View.OnClickListener {
    final SelectMixerFragment fragment;

    SelectMixerDoneClickListener(SelectMixerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.listener.onMixersChanged(this.fragment.mixers);
    }
}
